/*
 * Base for chained sample streams; readSamples lets a disabled stream still advance by skipping
 * samples instead of writing them.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;

public abstract class PcmStream extends LinkedNode implements RSPcmStream {
	
	/**
	 * Volatile, so a change made on another thread is seen by the next readSamples call.
	 */
	public volatile boolean enabled = true;
	
	PcmStream next;
	
	int sampleOffset;
	
	public AudioSample buffer;
	
	protected PcmStream() {
	}
	
	public abstract PcmStream fork();
	
	public abstract PcmStream getNext();
	
	protected abstract int getChannels();
	
	protected abstract void writeSamples(int[] samples, int offset, int length);
	
	protected abstract void skipSamples(int length);
	
	/**
	 * Default volume is the full 255.
	 */
	int getVolume() {
		return 255;
	}
	
	final void readSamples(int[] samples, int offset, int length) {
		if (this.enabled) {
			this.writeSamples(samples, offset, length);
		} else {
			this.skipSamples(length);
		}
		
	}
}
