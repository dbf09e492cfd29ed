package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PcmStreamMixer2Test {

    /** Adds a fixed value to every sample and records the block lengths it is asked for. */
    static class ConstantStream extends PcmStream {
        final int value;
        final List<Integer> blocks = new ArrayList<>();
        int skipped;

        ConstantStream(int value) {
            this.value = value;
        }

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

        @Override
        protected void writeSamples(int[] samples, int offset, int length) {
            blocks.add(length);
            for (int i = offset; i < offset + length; i++) {
                samples[i] += value;
            }
        }

        @Override
        protected void skipSamples(int length) {
            skipped += length;
        }
    }

    @Test
    void constantStreamsMixToTheirSum() {
        PcmStreamMixer2 mixer = new PcmStreamMixer2();
        ConstantStream disabled = new ConstantStream(100);
        disabled.enabled = false;
        mixer.addStream(new ConstantStream(3));
        mixer.addStream(new ConstantStream(-5));
        mixer.addStream(disabled);
        int[] out = new int[6];
        mixer.writeSamples(out, 1, 4);
        assertArrayEquals(new int[] {0, -2, -2, -2, -2, 0}, out);
        // a disabled stream keeps pace through skipSamples
        assertEquals(4, disabled.skipped);
    }

    @Test
    void scheduledSourceSplitsBlockWhereItAsks() {
        PcmStreamMixer2 mixer = new PcmStreamMixer2();
        ConstantStream stream = new ConstantStream(1);
        mixer.addStream(stream);
        List<Integer> fired = new ArrayList<>();
        mixer.schedule(new ScheduledSource() {
            @Override
            int nextSampleOffset() {
                fired.add(stream.blocks.stream().mapToInt(Integer::intValue).sum());
                return fired.size() == 1 ? 100 : -1;
            }
        }, 50);
        int[] out = new int[256];
        mixer.writeSamples(out, 0, 256);
        assertEquals(List.of(50, 100, 106), stream.blocks);
        assertEquals(List.of(50, 150), fired);
        assertTrue(Arrays.stream(out).allMatch(v -> v == 1));
        // dropped after its negative answer: later blocks are whole
        mixer.writeSamples(new int[300], 0, 300);
        assertEquals(List.of(50, 100, 106, 300), stream.blocks);
    }
}
