/*
 * Piecewise-linear envelope whose segment times lie on a 0 to 65535 scale of the whole sound and
 * whose levels are 16-bit. Call resetState before a pass, then nextLevel once per sample with the
 * same total sample count; it returns the current level and steps it in 15-bit fixed point toward
 * the next segment's level.
 */
package unnamed;

import net.runelite.rs.api.RSSoundEnvelope;

public class SoundEnvelope implements RSSoundEnvelope {
	int segmentCount;
	int[] segmentTimes;
	int[] segmentLevels;
	int start;
	int end;
	int mode;
	int segmentLength;
	int segmentIndex;
	int sampleIndex;
	int levelStep;

	int level;

	/**
	 * Default is a single ramp from 0 to 65535 over the full length.
	 */
	SoundEnvelope() {
		segmentCount = 2;
		segmentTimes = new int[2];
		segmentLevels = new int[2];
		segmentTimes[0] = 0;
		segmentTimes[1] = 65535;
		segmentLevels[0] = 0;
		segmentLevels[1] = 65535;
	}

	final void decode(Buffer buffer) {
		mode = buffer.readUnsignedByte();
		start = buffer.readInt();
		end = buffer.readInt();
		readSegments(buffer);
	}

	final void readSegments(Buffer buffer) {
		segmentCount = buffer.readUnsignedByte();
		segmentTimes = new int[segmentCount];
		segmentLevels = new int[segmentCount];

		for (int i = 0; i < segmentCount; ++i) {
			segmentTimes[i] = buffer.readUnsignedShort();
			segmentLevels[i] = buffer.readUnsignedShort();
		}
	}

	final void resetState() {
		segmentLength = 0;
		segmentIndex = 0;
		levelStep = 0;
		level = 0;
		sampleIndex = 0;
	}

	final int nextLevel(int sampleCount) {
		if (sampleIndex >= segmentLength) {
			level = segmentLevels[segmentIndex++] << 15;
			if (segmentIndex >= segmentCount) {
				segmentIndex = segmentCount - 1;
			}

			// Time 32768 with 1000 samples ends this segment at sample 500.
			segmentLength = (int) ((double) segmentTimes[segmentIndex] / 65536.0D * (double) sampleCount);
			if (segmentLength > sampleIndex) {
				levelStep = ((segmentLevels[segmentIndex] << 15) - level) / (segmentLength - sampleIndex);
			}
		}

		level += levelStep;
		++sampleIndex;
		// Returns the level from before this step's increment.
		return level - levelStep >> 15;
	}
}
