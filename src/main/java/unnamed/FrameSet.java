/*
 * Builds the frames of one group of the frame archive, pairing each frame with the skeleton
 * definition whose id sits in the first two bytes of that frame's file. load first looks in the
 * cache shared with SequenceDefinition. On a miss, loadIfComplete checks that every frame file and
 * the skeleton file each one names can be fetched, and only then builds the set. Sets that come
 * back null are not cached, so a later load tries again. Inside one set, frames that name the same
 * skeleton share one parsed SkeletonDefinition.
 */
package unnamed;

import net.runelite.rs.api.RSFrame;
import net.runelite.rs.api.RSFrames;

public class FrameSet extends Node implements RSFrames {
	public Frame[] frames;

	private FrameSet(int def) {
		// Holds only the skeletons parsed for this set, so the same skeleton is parsed again by
		// every other FrameSet that uses it.
		NodeDeque defs = new NodeDeque();
		frames = new Frame[CacheArchives.frameArchive.getGroupFileCount(def)];
		int[] fileIds = CacheArchives.frameArchive.getFileIds(def);
		for (int i = 0; i < fileIds.length; i++) {
			byte[] data = CacheArchives.frameArchive.takeFile(def, fileIds[i]);
			SkeletonDefinition skeletonDefinition = null;
			// the first two bytes of a frame file hold its skeleton id
			int id = (data[0] & 255) << 8 | (data[1] & 255);
			// Linear search by id; the list stays short because it gains at most one entry per
			// distinct skeleton id.
			for (SkeletonDefinition currentDef = (SkeletonDefinition) defs.first(); currentDef != null; currentDef = (SkeletonDefinition) defs.next()) {
				if (id == currentDef.id) {
					skeletonDefinition = currentDef;
					break;
				}
			}
			if (skeletonDefinition == null) {
				byte[] loadedData = CacheArchives.skeletonArchive.getFile(id, 0);
				skeletonDefinition = new SkeletonDefinition(id, loadedData);
				// Added at the front so later frames with the same id find it on their first
				// comparison.
				defs.addFirst(skeletonDefinition);
			}
			// Stored under its file id, not the loop position, because callers look frames up by
			// the file index packed into a sequence's frame id.
			frames[fileIds[i]] = new Frame(data, skeletonDefinition);
		}
	}

	public static FrameSet load(int def) {
		FrameSet set;
		// The cache key is the group id, which is the upper 16 bits of a packed frame id.
		if ((set = (FrameSet) SequenceDefinition.frameSetCache.get(def)) != null) {
			return set;
		} else {
			set = loadIfComplete(def);
			// A null result is not cached, so the next call checks the archive again.
			if (set != null)
				SequenceDefinition.frameSetCache.put(set, def);
			return set;
		}
	}

	private static FrameSet loadIfComplete(int def) {
		boolean filesComplete = true;
		int[] fileIds = CacheArchives.frameArchive.getFileIds(def);
		// The loop keeps running after a miss, so every frame file and every skeleton file is
		// requested in one pass.
		for (int i = 0; i < fileIds.length; i++) {
			byte[] frameData;
			if ((frameData = CacheArchives.frameArchive.getFile(def, fileIds[i])) == null) {
				filesComplete = false;
			} else {
				int skeletonId = (frameData[0] & 255) << 8 | (frameData[1] & 255);
				if (CacheArchives.skeletonArchive.getFile(skeletonId, 0) == null) {
					filesComplete = false;
				}
			}
		}
		if (!filesComplete)
			return null;
		try {
			return new FrameSet(def);
		} catch (Exception exception) {
			return null;
		}
	}

	public final boolean isFrameFlagged(int index) {
		// The index is a file id, as stored by the constructor; an id with no frame here throws.
		return frames[index].showing;
	}

	@Override
	public RSFrame[] getFrames() {
		return frames;
	}
}
