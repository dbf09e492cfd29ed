package unnamed;

import net.runelite.rs.api.RSRawSound;

/**
 * A sound as signed 8-bit mono PCM played at baseRate Hz. Loops run over the sample indices
 * loopStart (inclusive) to loopEnd (exclusive); a sample whose loopStart is not below loopEnd has
 * no loop. A bidirectional sample plays its loop forward and back (ping-pong) instead of jumping
 * back to loopStart. Cached by hash in MusicPatchCache.
 */
public class AudioSample extends LinkedNode implements RSRawSound {

    public int baseRate;

    public byte[] pcm;

    public int loopStart;

    public int loopEnd;

    public boolean bidirectional;

    /**
     * A decoded instrument sample: the loop ends at sampleCount, the length of the sound proper.
     */
    AudioSample(int sampleCount, byte[] pcm, int sampleRate, int loopStart, boolean bidirectional) {
        // The loop ends at sampleCount, not at the end of the pcm array.
        this.baseRate = sampleRate;
        this.pcm = pcm;
        this.loopStart = loopStart;
        this.loopEnd = sampleCount;
        this.bidirectional = bidirectional;
    }

    /**
     * A synthesized sound effect, always at 22050 Hz and looping forward.
     */
    AudioSample(byte[] pcm, int loopStart, int loopEnd) {
        // Fixed at 22050 Hz; bidirectional stays false, so the loop runs forward.
        this.baseRate = 22050;
        this.pcm = pcm;
        this.loopStart = loopStart;
        this.loopEnd = loopEnd;
    }
}
