package unnamed;

import javax.sound.sampled.SourceDataLine;

/**
 * The device player: on each tick it renders its root stream into what the line can take without
 * blocking and writes it out. Output is mono signed 16-bit little-endian PCM at
 * {@link MathUtil#sampleRate}, the scale the streams mix at (a sample byte b at unity volume adds
 * b << 8), clipped to the 16-bit range. Without a line (no sound device) a tick does nothing.
 */
public class Channel {

    final SourceDataLine line;

    PcmStream stream;

    final int[] samples = new int[512];

    final byte[] bytes = new byte[512 * 2];

    Channel(SourceDataLine line) {
        this.line = line;
    }

    public final synchronized void setStream(PcmStream stream) {
        this.stream = stream;
    }

    public final synchronized void tick() {
        if (this.line == null) {
            return;
        }
        // available() counts bytes; each sample takes two.
        int free = this.line.available() / 2;
        while (free > 0) {
            int count = Math.min(free, this.samples.length);
            // Cleared first because streams add into the buffer rather than overwrite it.
            java.util.Arrays.fill(this.samples, 0, count, 0);
            if (this.stream != null) {
                this.stream.readSamples(this.samples, 0, count);
            }
            for (int i = 0; i < count; i++) {
                // Mixed streams can sum past 16 bits, so each sample is clamped before packing.
                int sample = Math.max(-32768, Math.min(32767, this.samples[i]));
                // Low byte first, as the line's little-endian format needs.
                this.bytes[i * 2] = (byte) sample;
                this.bytes[i * 2 + 1] = (byte) (sample >> 8);
            }
            this.line.write(this.bytes, 0, count * 2);
            free -= count;
        }
    }
}
