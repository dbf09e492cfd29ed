package unnamed;

import java.util.Arrays;

import javax.sound.sampled.SourceDataLine;

/**
 * The sound device player: each tick moves as many samples of its stream as the line has room
 * for onto the line, as 16-bit signed little-endian mono at MathUtil.sampleRate, clipped to 16
 * bits. Without a stream or a line a tick does nothing.
 */
public class Channel {

    public PcmStream stream;
    public SourceDataLine line;
    private int[] samples = new int[0];
    private byte[] bytes = new byte[0];

    public void tick() {
        if (stream == null || line == null) {
            return;
        }
        int count = line.available() / 2;
        if (count <= 0) {
            return;
        }
        if (samples.length < count) {
            samples = new int[count];
            bytes = new byte[count * 2];
        }
        Arrays.fill(samples, 0, count, 0);
        stream.readSamples(samples, 0, count);
        for (int i = 0; i < count; i++) {
            int sample = Math.max(-32768, Math.min(32767, samples[i]));
            bytes[i * 2] = (byte) sample;
            bytes[i * 2 + 1] = (byte) (sample >> 8);
        }
        line.write(bytes, 0, count * 2);
    }
}
