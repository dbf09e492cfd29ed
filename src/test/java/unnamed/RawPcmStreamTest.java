/*
 * Tests how RawPcmStream plays back AudioSample data: one-to-one copying at rate 256, forward and
 * bidirectional loops, and fade-out through a mixer until the stream drops out. play renders
 * straight from the stream and scales the output back to sample bytes. The fade test mixes through
 * PcmStreamMixer2 so the stream's removal can be seen.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RawPcmStreamTest {

    /** Plays out samples at unity volume and returns them divided back to sample bytes. */
    private static int[] play(RawPcmStream stream, int count) {
        // A fresh zeroed array, so positions after the sample ends read 0.
        int[] out = new int[count];
        stream.writeSamples(out, 0, count);
        for (int i = 0; i < count; i++) {
            // At unity volume each sample byte comes out multiplied by 256, so shifting right by 8
            // recovers the byte.
            out[i] >>= 8;
        }
        return out;
    }

    @Test
    void rate256CopiesSampleOneToOne() {
        // Rate 256 advances exactly one source sample per output sample.
        RawPcmStream stream = RawPcmStream.create(new AudioSample(new byte[] {1, -2, 127, -128}, 0, 0), 256, 256, 8192);
        // Past the fourth sample the stream writes nothing, and it reports itself inactive.
        assertArrayEquals(new int[] {1, -2, 127, -128, 0, 0}, play(stream, 6));
        assertFalse(stream.isActive());
    }

    @Test
    void loopsTheAskedNumberOfTimes() {
        byte[] pcm = {1, 2, 3, 4, 5, 6, 7};
        // The loop covers indices 2 to 4, with the end index 5 excluded.
        RawPcmStream forward = RawPcmStream.create(new AudioSample(pcm, 2, 5), 256, 256, 8192);
        // Indices 0..4 play first, then the loop 2..4 repeats twice more, then 5 and 6, then
        // silence: 14 outputs.
        forward.setNumLoops(2);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 3, 4, 5, 3, 4, 5, 6, 7, 0}, play(forward, 14));

        // a bidirectional loop turns at its end and, with no loops left, runs off the start
        RawPcmStream pingPong = RawPcmStream.create(new AudioSample(5, pcm, 22050, 2, true), 256, 256, 8192);
        // One turn: forward 1..5, back 5..1, and then past the start.
        pingPong.setNumLoops(1);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 5, 4, 3, 2, 1, 0}, play(pingPong, 11));
        // A negative position shows the stream ran off the start rather than stopping at 0.
        assertTrue(pingPong.samplePos < 0);
    }

    @Test
    void fadeOutFallsSilentAndLeavesTheMixer() {
        byte[] pcm = new byte[16];
        Arrays.fill(pcm, (byte) 64);
        // Sixteen samples of 64, looped without end by setNumLoops(-1), so the stream would never
        // stop on its own.
        RawPcmStream stream = RawPcmStream.create(new AudioSample(pcm, 0, 16), 256, 256, 8192);
        stream.setNumLoops(-1);
        PcmStreamMixer2 mixer = new PcmStreamMixer2();
        mixer.addStream(stream);
        int[] out = new int[40];
        // Twenty samples first, to show the stream is still active before the fade.
        mixer.writeSamples(out, 0, 20);
        assertTrue(stream.isActive());
        // Fades over 4 samples: 64 scales down by a quarter each step, 64, 48, 32, 16, and then 0.
        stream.fadeOut(4);
        mixer.writeSamples(out, 20, 20);
        int[] faded = Arrays.copyOfRange(out, 20, 26);
        // Values keep the factor of 256 because the mixer output is not scaled back here.
        assertArrayEquals(new int[] {64 << 8, 48 << 8, 32 << 8, 16 << 8, 0, 0}, faded);
        assertFalse(stream.isActive());
        // Once the only stream has gone inactive, the mixer's fork is expected to return null.
        assertNull(mixer.fork());
    }
}
