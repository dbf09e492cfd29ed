/*
 * Holds frame data taken from an NPC definition plus a frame counter shared by all instances,
 * advanced by advanceFrame and wrapped at the current sequence's frame count.
 */
package unnamed;

public class SeqAnimation
{
	public int[] frameDelays;
	public int frameCount;
	private int firstFrame;
	private int secondFrame;
	private final String label;
	private final String suffix;
	private static int animationId;
	private static int frameLengthCount;
	public static int frameIndex;
	public static boolean paused = false;
	public static boolean tickedFlag = false;
	public static int speedLimit = 6260;

	public SeqAnimation(NpcDefinition npc)
	{
		// A null definition falls back to NPC 239; with null models the frame fields keep their
		// defaults.
		if (npc == null) {
			npc = NpcDefinition.load(239);
		}
		if (npc.models != null) {
			// frameDelays shares the models array itself; a single model fills both frame fields.
			frameDelays = npc.models;
			frameCount = npc.models.length;
			firstFrame = npc.models[0];
			secondFrame = npc.models.length < 2 ? npc.models[0] : npc.models[1];
		}
		label = npc.name;
		suffix = "";
		// Static, so each new instance replaces the animation every instance reports.
		animationId = npc.walkingAnimation;
		frameLengthCount = sequence().getFrameLengths().length;
	}

	/** Out-of-range ids load sequence 0; the stored id stays unchanged. */
	private static SequenceDefinition sequence() {
		return SequenceDefinition.load(
				animationId > SequenceDefinition.definitionCache.getCapacity() - 1 ? 0 : animationId);
	}

	public static void advanceFrame() {
		if (paused) {
			return;
		}

		if (++frameIndex >= sequence().frameIds.length) {
			frameIndex = 0;
		}
	}

	public static int getAnimation()
	{
		return animationId;
	}
}
