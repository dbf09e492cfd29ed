package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Gives the client's device player: a {@link Channel} on the default {@code javax.sound.sampled}
 * line that takes mono 16-bit PCM at {@link MathUtil#sampleRate}, opened with a tenth of a second
 * of buffer, so sound starts that soon after it is mixed.
 */
public class DevicePcmPlayerProvider implements PcmPlayerSource {

    @Override
    public Channel getPlayer() {
        // Signed little-endian, the byte layout Channel.tick writes.
        AudioFormat format = new AudioFormat(MathUtil.sampleRate, 16, 1, true, false);
        try {
            SourceDataLine line = AudioSystem.getSourceDataLine(format);
            // The buffer is in bytes: a tenth of a second of 2-byte samples, for example 4410
            // bytes at 22050 Hz.
            line.open(format, MathUtil.sampleRate / 10 * 2);
            line.start();
            return new Channel(line);
        } catch (LineUnavailableException | IllegalArgumentException e) {
            System.err.println("No sound device, playing silently: " + e.getMessage());
            return new Channel(null);
        }
    }
}
