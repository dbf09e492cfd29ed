/*
 * Checks that PcmStreamMixer2 sums the output of its enabled child streams into the caller's
 * range. It also checks that a disabled stream advances through skipSamples instead of writing.
 * ConstantStream is the test child: a mono stream with no children of its own that adds a fixed
 * value and counts the samples skipped.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PcmStreamMixer2Test {

    /** Adds a fixed value to every sample. */
    static class ConstantStream extends PcmStream {
        /**
         * The amount added to each sample written.
         */
        final int value;
        /**
         * Running total of the lengths passed to skipSamples.
         */
        int skipped;

        ConstantStream(int value) {
            this.value = value;
        }

        /**
         * No copy is offered.
         */
        @Override
        public PcmStream fork() {
            return null;
        }

        @Override
        public PcmStream getNext() {
            return null;
        }

        @Override
        protected int getChannels() {
            return 1;
        }

        /**
         * Adds to what is already in the array rather than overwriting it, so several streams
         * mixed into one array sum.
         */
        @Override
        protected void writeSamples(int[] samples, int offset, int length) {
            for (int i = offset; i < offset + length; i++) {
                samples[i] += value;
            }
        }

        @Override
        protected void skipSamples(int length) {
            // Only counts; skipping writes nothing.
            skipped += length;
        }
    }

    @Test
    void constantStreamsMixToTheirSum() {
        PcmStreamMixer2 mixer = new PcmStreamMixer2();
        ConstantStream disabled = new ConstantStream(100);
        // A disabled stream must add nothing, so its 100 must not appear in the output.
        disabled.enabled = false;
        mixer.addStream(new ConstantStream(3));
        mixer.addStream(new ConstantStream(-5));
        mixer.addStream(disabled);
        int[] out = new int[6];
        // Mixes 4 samples starting at index 1, so indices 0 and 5 must stay 0.
        mixer.writeSamples(out, 1, 4);
        // 3 + (-5) gives -2 in each mixed slot.
        assertArrayEquals(new int[] {0, -2, -2, -2, -2, 0}, out);
        // a disabled stream keeps pace through skipSamples
        assertEquals(4, disabled.skipped);
    }
}
