/*
 * Holds one animation sequence decoded from the config archive and applies its frames to models.
 * fetchSequence decodes an opcode stream, fills in default blend modes and caches the result by
 * id. Each frame id packs a frame-set group in its upper 16 bits and a file index in its lower 16;
 * FrameSet.load resolves it and may return null while data is missing, and then each method falls
 * back to a plain model or to the other sequence. Sequences with skeletonId of 0 or more use
 * SkinnedModel instead of frame lists. A negative frame argument carries a packed value that
 * animateFrame and interpolate decode for tweening, while other paths keep only its low 16 bits.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;
import net.runelite.rs.api.RSModel;

public class SequenceDefinition extends Node implements RSAnimation {

	/**
	 * For these ids, animateFrame gives the last frame no following frame to tween toward, instead
	 * of wrapping.
	 */
	public static final Set<Integer> loopExemptIds = ImmutableSet.of(472, 1729);
	/**
	 * While false, animateBlendImpl always takes its general path and animateBlendSimple is never
	 * reached.
	 */
	static boolean fastBlend = false;
	public static NodeCache definitionCache = new NodeCache(64);
	/**
	 * FrameSet.load reads and fills this cache, keyed by frame-set group.
	 */
	public static NodeCache frameSetCache = new NodeCache(100);
	public static NodeCache spareCache = new NodeCache(100);

	public int id;
	/**
	 * Packed as group << 16 plus file index, one entry per frame, in step with frameLengths.
	 */
	public int[] frameIds;
	public int[] frameLengths;
	/**
	 * Used only when tweening past the last frame with the wrap bit set: the next index becomes
	 * length minus frameStep.
	 */
	public int frameStep;
	/**
	 * Ends with an extra 9999999 entry appended by opcode 3; it is passed to the masked frame
	 * application.
	 */
	public int[] boneGroups;
	/**
	 * 256 entries indexed by an unsigned byte; when set, the blend modes default to 2 and it is
	 * passed to applySkeleton.
	 */
	private boolean[] maskFlags;
	public boolean flag4;
	public int priority;
	public boolean hasWeight;
	public int frameOffset;
	public int frameStepStart;
	public int sequenceStep;
	public int blendMode;
	public int secondaryBlendMode;
	public int restartMode;
	private int[] secondaryFrameIds;
	public TransformDef[] transformDefs;
	private int reserved;
	public int skeletonId;
	/**
	 * getSkeletalFrameCount is skeletalLast minus skeletalFirst, so both stay 0 and give 0 frames
	 * unless opcode 16 sets them.
	 */
	private int skeletalFirst;
	private int skeletalLast;
	public Map<Integer, TransformDef> extraTransforms;

	/**
	 * These values stay in place for every opcode the data does not contain; blendMode and
	 * secondaryBlendMode at -1 mean not yet chosen.
	 */
	public SequenceDefinition() {
		frameStep = -1;
		priority = 5;
		hasWeight = false;
		frameOffset = -1;
		frameStepStart = -1;
		sequenceStep = 99;
		blendMode = -1;
		secondaryBlendMode = -1;
		restartMode = 2;
		reserved = 0;
		skeletonId = -1;
		skeletalFirst = 0;
		skeletalLast = 0;
	}

	public static int getSequenceCount() {
		return CacheArchives.getGroupCount(Js5ConfigType.SEQUENCE);
	}

	public static SequenceDefinition fetchSequence(int def) {
		SequenceDefinition seq;
		// Decoded only on a cache miss; later calls share the same instance.
		if ((seq = (SequenceDefinition) definitionCache.get(def)) == null) {
			byte[] data = CacheArchives.configArchive.getFile(Js5ConfigType.SEQUENCE, def);
			seq = new SequenceDefinition();
			// With no data the definition keeps its constructor defaults and id stays 0, yet it is
			// still cached under def.
			if (data != null) {
				Buffer buf = new Buffer(data);
				SequenceDefinition seq2 = seq;
				int opcode;
				// Opcode 0 ends the stream.
				while ((opcode = buf.readUnsignedByte()) != 0) {
					int op = opcode;
					Buffer buf2 = buf;
					SequenceDefinition seq3 = seq2;
					// Three passes over count entries: lengths, then the low file indices, then
					// each group added in shifted left 16; for example file 3 of group 5 becomes 5
					// << 16 plus 3, which is 327683.
					if (op == 1) {
						int count = buf2.readSmart();
						seq3.frameLengths = new int[count];
						for (int k = 0; k < count; k++)
							seq3.frameLengths[k] = buf2.readSmart();
						seq3.frameIds = new int[count];
						for (int k = 0; k < count; k++)
							seq3.frameIds[k] = buf2.readSmart();
						for (int k = 0; k < count; k++)
							seq3.frameIds[k] += buf2.readSmart() << 16;
					} else if (op == 2)
						seq3.frameStep = buf2.readSmart();
					else if (op == 3) {
						int groupCount = buf2.readUnsignedByte();
						// Sized one larger than the count so that the 9999999 entry fits at the
						// end.
						seq3.boneGroups = new int[groupCount + 1];
						for (int k = 0; k < groupCount; k++)
							seq3.boneGroups[k] = buf2.readUnsignedByte();
						seq3.boneGroups[groupCount] = 9999999;
					} else if (op == 4)
						seq3.flag4 = true;
					else if (op == 5)
						seq3.priority = buf2.readUnsignedByte();
					else if (op == 6)
						seq3.frameOffset = buf2.readSmart();
					else if (op == 7)
						seq3.frameStepStart = buf2.readSmart();
					else if (op == 8) {
						seq3.sequenceStep = buf2.readUnsignedByte();
						// Opcode 8 is the only place hasWeight becomes true.
						seq3.hasWeight = true;
					} else if (op == 9)
						seq3.blendMode = buf2.readUnsignedByte();
					else if (op == 10)
						seq3.secondaryBlendMode = buf2.readUnsignedByte();
					else if (op == 11)
						seq3.restartMode = buf2.readUnsignedByte();
					else if (op == 12) {
						int count = buf2.readUnsignedByte();
						seq3.secondaryFrameIds = new int[count];
						for (int k = 0; k < count; k++)
							seq3.secondaryFrameIds[k] = buf2.readSmart();
						for (int k = 0; k < count; k++)
							seq3.secondaryFrameIds[k] += buf2.readSmart() << 16;
					} else if (op == 13) {
						int count = buf2.readUnsignedByte();
						seq3.transformDefs = new TransformDef[count];
						for (int k = 0; k < count; k++) {
							TransformDef[] transformDefs = seq3.transformDefs;
							int shortValue = buf2.readUnsignedShort();
							int firstByte = buf2.readUnsignedByte();
							int secondByte = buf2.readUnsignedByte();
							int thirdByte = buf2.readUnsignedByte();
							TransformDef def2;
							if (shortValue > 0 && firstByte > 0 && secondByte >= 0
									&& thirdByte >= 0)
								def2 = new TransformDef(shortValue, firstByte, secondByte, thirdByte);
							else
								def2 = null;
							transformDefs[k] = def2;
						}
					} else if (op == 14)
						seq3.skeletonId = buf2.readInt();
					else if (op == 15) {
						// Keys are unsigned shorts, a repeated key keeps its last value, and null
						// values are stored as well.
						int count = buf2.readUnsignedShort();
						seq3.extraTransforms = new HashMap<Integer, TransformDef>();
						for (int k = 0; k < count; k++) {
							int key = buf2.readUnsignedShort();
							int shortValue = buf2.readUnsignedShort();
							int firstByte = buf2.readUnsignedByte();
							int secondByte = buf2.readUnsignedByte();
							int thirdByte = buf2.readUnsignedByte();
							TransformDef val;
							if (shortValue > 0 && firstByte > 0 && secondByte >= 0
									&& thirdByte >= 0)
								val = new TransformDef(shortValue, firstByte, secondByte, thirdByte);
							else
								val = null;
							seq3.extraTransforms.put(key, val);
						}
					} else if (op == 16) {
						seq3.skeletalFirst = buf2.readSmart();
						seq3.skeletalLast = buf2.readSmart();
					} else if (op == 17) {
						seq3.maskFlags = new boolean[256];
						Arrays.fill(seq3.maskFlags, false);
						int count = buf2.readUnsignedByte();
						for (int k = 0; k < count; k++)
							seq3.maskFlags[buf2.readUnsignedByte()] = true;
					}
				}
				seq.id = def;
			}
			SequenceDefinition seq2 = seq;
			// A blend mode left unset becomes 0 when neither boneGroups nor maskFlags exist, and 2
			// otherwise; values set by opcodes 9 and 10 are kept.
			if (seq.blendMode == -1)
				if (seq2.boneGroups == null && seq2.maskFlags == null)
					seq2.blendMode = 0;
				else
					seq2.blendMode = 2;
			if (seq2.secondaryBlendMode == -1)
				if (seq2.boneGroups == null && seq2.maskFlags == null)
					seq2.secondaryBlendMode = 0;
				else
					seq2.secondaryBlendMode = 2;
			definitionCache.put(seq, def);
		}
		return seq;
	}

	public static SequenceDefinition load(int def) {
		return fetchSequence(def);
	}

	public final int getFrameDuration(int frame) {
		int duration;
		// Skeletal sequences report 1 for every frame, and a stored length of 0 is raised to 1, so
		// the result is never below 1.
		if ((duration = hasSkeleton() ? 1 : frameLengths[frame]) == 0)
			duration = 1;
		return duration;
	}

	public final int getSkeletalFrameSpan() {
		return skeletalLast - skeletalFirst;
	}

	@Override
	public int[] getFrameIDs() {
		return frameIds;
	}

	@Override
	public int[] getFrameLengths() {
		return frameLengths;
	}

	@Override
	public int getFrameStep() {
		return frameStep;
	}

	/**
	 * Goes through interpolate, which works on the applyTo path rather than copy.
	 */
	public final Model2 applyToModel(RSModel model, int frame) {
		return interpolate((Model2) model, frame);
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getNumFrames() {
		// A sequence with neither a skeleton nor frame ids reports one frame.
		if (hasSkeleton())
			return getSkeletalFrameCount();
		if (frameIds != null)
			return frameIds.length;
		return 1;
	}

	@Override
	public int getRestartMode() {
		return restartMode;
	}

	@Override
	public void setRestartMode(int restartMode) {
		this.restartMode = restartMode;
	}

	@Override
	public boolean hasSkeleton() {
		if (skeletonId >= 0)
			return true;
		return false;
	}

	@Override
	public int getSkeletalFrameCount() {
		return skeletalLast - skeletalFirst;
	}

	/**
	 * Applies the frame via applyTo; a secondary frame is layered on when one exists for this
	 * index and its file index is not 65535.
	 */
	public final Model2 animate(Model2 model, int frame) {
		// Skeletal sequences go through animateFrame, which for them reaches the SkinnedModel
		// path.
		if (hasSkeleton())
			return animateFrame(model, frame);
		if (frameIds != null) {
			int packed;
			// The primary frame is required; a missing set yields an applyTo(true) model with no
			// frame applied.
			FrameSet frameSet = FrameSet.load((packed = frameIds[frame]) >> 16);
			int fileIndex = packed & 0xffff;
			if (frameSet == null)
				return model.applyTo(true);
			FrameSet nextFrameSet = null;
			int secondaryPacked = 0;
			int secondaryFileIndex = 0;
			// Secondary frames are optional and are consulted only for indices within their own
			// shorter or equal array.
			if (secondaryFrameIds != null && frame < secondaryFrameIds.length) {
				nextFrameSet = FrameSet.load((secondaryPacked = secondaryFrameIds[frame]) >> 16);
				secondaryFileIndex = secondaryPacked & 0xffff;
			}
			Model2 result;
			if (nextFrameSet != null && secondaryFileIndex != 65535) {
				// The flag passed on is true only when neither frame is flagged; the
				// non-short-circuit & evaluates both lookups.
				result = model.applyTo(!frameSet.isFrameFlagged(fileIndex) & !nextFrameSet.isFrameFlagged(secondaryFileIndex));
				result.applyFrame(frameSet, fileIndex);
				result.applyFrame(nextFrameSet, secondaryFileIndex);
			} else {
				result = model.applyTo(!frameSet.isFrameFlagged(fileIndex));
				result.applyFrame(frameSet, fileIndex);
			}
			return result;
		}
		// With no frame ids the input model itself is returned, not a copy.
		return model;
	}

	public final Model2 animateFrame(Model2 model, int frame) {
		if (frame < 0 && !hasSkeleton()) {
			// negative frames are packed: low 16 bits frame index, bits 16-29 progress, bit 30 wrap flag
			int packed;
			// Example: after flipping the sign bit, 0x40070004 gives progress 7, wrap bit 1 and
			// index 4.
			int fr1 = (packed = frame ^ 0x80000000) >> 16 & 0x3fff;
			int fr2 = (packed & 0x40000000) != 0 ? 1 : 0;
			int idx1;
			int idx2;
			// Past the last frame: exempt ids get no next frame, a set wrap bit steps back by
			// frameStep, and otherwise the tween wraps to frame 0. With 5 frames, index 4 and the
			// default frameStep of -1, the next index becomes 5 + 1 = 6, which the range check
			// below discards.
			if ((idx2 = (idx1 = packed & 0xffff) + 1) >= getFrameIDs().length)
				if (loopExemptIds.contains(id))
					idx2 = -1;
				else if (fr2 != 0)
					idx2 -= getFrameStep();
				else
					idx2 = 0;
			int[] frameIDs;
			int current;
			RSFrames frameSet = FrameSet.load((current = (frameIDs = getFrameIDs())[idx1]) >> 16);
			int currentFile = current & 0xffff;
			int nextFile = -1;
			FrameSet nextSet = null;
			if (idx2 >= 0 && idx2 < frameIDs.length) {
				int nextPacked;
				nextSet = FrameSet.load((nextPacked = frameIDs[idx2]) >> 16);
				nextFile = nextPacked & 0xffff;
			}
			// The current frame set is required; a missing next set is passed on as null with
			// nextFile -1.
			if (frameSet == null)
				return model.copy(true);
			Model2 result;
			(result = model.copy(!frameSet.getFrames()[currentFile].isShowing()))
			.interpolateFrames(frameSet, currentFile, nextSet, nextFile, fr1, getFrameLengths()[idx1]);
			return result;
		}
		if (frame < 0)
			frame = (frame ^ 0x80000000) & 0xffff;
		return animateUnskinned(model, frame);
	}

	private Model2 animateUnskinned(Model2 model, int frame) {
		// Frame-list path; despite the method name, the skeletal branch below also runs here.
		if (!hasSkeleton()) {
			int packed;
			FrameSet frameSet = FrameSet.load((packed = frameIds[frame]) >> 16);
			int fileIndex = packed & 0xffff;
			if (frameSet == null)
				return model.copy(true);
			Model2 result;
			(result = model.copy(!frameSet.isFrameFlagged(fileIndex))).applyFrame(frameSet, fileIndex);
			return result;
		}
		SkinnedModel skeleton;
		if ((skeleton = SkinnedModel.load(skeletonId)) == null)
			return model.copy(true);
		Model2 result;
		(result = model.copy(!skeleton.hasOverlay)).animateSkinned(skeleton, frame);
		return result;
	}

	/**
	 * Null both for non-skeletal sequences and for a skeleton that SkinnedModel.load cannot supply
	 * yet.
	 */
	private SkinnedModel getSkeleton() {
		if (hasSkeleton())
			return SkinnedModel.load(skeletonId);
		return null;
	}

	public final Model2 animateBlend(Model2 model, int frame1, SequenceDefinition blendSequence, int frame2) {
		// Blending never tweens, so any packed frame is reduced to its low 16 bits.
		if (frame1 < 0)
			frame1 = (frame1 ^ 0x80000000) & 0xffff;
		if (frame2 < 0)
			frame2 = (frame2 ^ 0x80000000) & 0xffff;
		return animateBlendImpl(model, frame1, blendSequence, frame2);
	}

	private Model2 animateBlendImpl(Model2 model, int frame1, SequenceDefinition blendSequence, int frame2) {
		// The general path runs whenever fastBlend is off or either sequence is skeletal.
		if (!fastBlend || hasSkeleton() || blendSequence.hasSkeleton()) {
			Model2 result = model.copy(false);
			boolean secondaryFlag = false;
			FrameSet frameSet = null;
			SkeletonDefinition skeletonRef = null;
			if (hasSkeleton()) {
				SkinnedModel skeleton;
				if ((skeleton = getSkeleton()) == null)
					return result;
				// When both sequences are skeletal and no mask exists, only this sequence's
				// skinned frame is applied and the blend sequence is ignored.
				if (blendSequence.hasSkeleton() && maskFlags == null) {
					result.animateSkinned(skeleton, frame1);
					return result;
				}
				skeletonRef = skeleton.frameSet;
				result.applySkeleton(skeletonRef, skeleton, frame1, maskFlags, false, !blendSequence.hasSkeleton());
			} else {
				int packed;
				frameSet = FrameSet.load((packed = frameIds[frame1]) >> 16);
				// From here on, frame1 holds the file index within frameSet, not the frame number.
				frame1 = packed & 0xffff;
				if (frameSet == null)
					return blendSequence.animateFrame(model, frame2);
				// Without bone groups, or with frame2 of -1, the primary frame is applied unmasked
				// and the blend sequence is skipped.
				if (!blendSequence.hasSkeleton() && (boneGroups == null || frame2 == -1)) {
					result.applyFrame(frameSet, frame1);
					return result;
				}
				if (boneGroups == null || frame2 == -1) {
					result.applyFrame(frameSet, frame1);
					return result;
				}
				// With a skeletal blend sequence the masked primary frame is delayed until after
				// the skeletal pass; otherwise it goes first.
				if (!(secondaryFlag = blendSequence.hasSkeleton()))
					result.applyFrameMasked(frameSet, frame1, boneGroups, false);
			}
			if (blendSequence.hasSkeleton()) {
				SkinnedModel skeleton;
				if ((skeleton = blendSequence.getSkeleton()) == null)
					return result;
				// Reuses the primary skeleton's frame set when there is one, else takes the blend
				// skeleton's own; note it passes this sequence's maskFlags.
				if (skeletonRef == null)
					skeletonRef = skeleton.frameSet;
				result.applySkeleton(skeletonRef, skeleton, frame2, maskFlags, true, true);
			} else {
				int packed;
				FrameSet blendSet = FrameSet.load((packed = blendSequence.frameIds[frame2]) >> 16);
				int secondaryFile = packed & 0xffff;
				// If the blend frame set is missing, the result falls back to animateFrame on this
				// sequence alone.
				if (blendSet == null)
					return animateFrame(model, frame1);
				result.applyFrameMasked(blendSet, secondaryFile, boneGroups, true);
			}
			if (secondaryFlag && frameSet != null)
				result.applyFrameMasked(frameSet, frame1, boneGroups, false);
			// Runs once, after every frame application on this path.
			result.resetBounds();
			return result;
		} else
			return animateBlendSimple(model, frame1, blendSequence, frame2);
	}

	private Model2 animateBlendSimple(Model2 model, int frame1, SequenceDefinition blendSequence, int frame2) {
		int packed;
		FrameSet frameSet = FrameSet.load((packed = frameIds[frame1]) >> 16);
		int i = packed & 0xffff;
		if (frameSet == null)
			return blendSequence.animateFrame(model, frame2);
		int blendPacked;
		FrameSet blendSet = FrameSet.load((blendPacked = blendSequence.frameIds[frame2]) >> 16);
		int j = blendPacked & 0xffff;
		Model2 result;
		// If the blend frame set is missing, only the primary frame is applied; otherwise
		// applyFrames combines both using this sequence's boneGroups.
		if (blendSet == null) {
			(result = model.copy(!frameSet.isFrameFlagged(i))).applyFrame(frameSet, i);
		} else {
			(result = model.copy(!frameSet.isFrameFlagged(i) & !blendSet.isFrameFlagged(j))).applyFrames(frameSet, i, blendSet, j, boneGroups);
		}
		return result;
	}

	public final Model2 interpolate(Model2 model, int frame) {
		// Same decoding as animateFrame, but it uses applyTo and never wraps: the last frame
		// always has no next frame, so with 5 frames index 4 gives -1.
		if (frame < 0 && !hasSkeleton()) {
			int packed;
			int fr1 = (packed = frame ^ 0x80000000) >> 16 & 0x3fff;
			int idx1;
			int idx2;
			if ((idx2 = (idx1 = packed & 0xffff) + 1) >= getFrameIDs().length)
				idx2 = -1;
			int[] frameIDs;
			int current;
			RSFrames frameSet = FrameSet.load((current = (frameIDs = getFrameIDs())[idx1]) >> 16);
			int currentFile = current & 0xffff;
			int nextFile = -1;
			FrameSet nextSet = null;
			if (idx2 != -1) {
				int nextPacked;
				nextSet = FrameSet.load((nextPacked = frameIDs[idx2]) >> 16);
				nextFile = nextPacked & 0xffff;
			}
			if (frameSet == null)
				return model.applyTo(true);
			Model2 result;
			(result = model.applyTo(!frameSet.getFrames()[currentFile].isShowing()))
			.interpolateFrames(frameSet, currentFile, nextSet, nextFile, fr1, getFrameLengths()[idx1]);
			return result;
		}
		// Strips packing for skeletal sequences and leaves plain indices unchanged.
		if (frame < 0)
			frame = (frame ^ 0x80000000) & 0xffff;
		return animateNoInterp(model, frame);
	}

	/**
	 * Mirrors animateUnskinned with applyTo in place of copy, including the skeletal branch.
	 */
	private Model2 animateNoInterp(Model2 model, int frame) {
		if (!hasSkeleton()) {
			int packed;
			FrameSet frameSet = FrameSet.load((packed = frameIds[frame]) >> 16);
			int targetFile = packed & 0xffff;
			if (frameSet == null)
				return model.applyTo(true);
			Model2 result;
			(result = model.applyTo(!frameSet.isFrameFlagged(targetFile))).applyFrame(frameSet, targetFile);
			return result;
		}
		SkinnedModel skeleton;
		if ((skeleton = SkinnedModel.load(skeletonId)) == null)
			return model.applyTo(true);
		Model2 result;
		(result = model.applyTo(!skeleton.hasOverlay)).animateSkinned(skeleton, frame);
		return result;
	}

	@Override
	public RSModel transformSpotAnimModel(RSModel model, int frame) {
		// Spot-animation models take the applyTo-based interpolate path.
		return applyToModel(model, frame);
	}
}
