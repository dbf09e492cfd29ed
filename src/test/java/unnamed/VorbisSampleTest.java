/*
 * Tests the Vorbis decoder on a setup header and audio packets built bit by bit. Bits packs fields
 * least significant bit first. header() writes two codebooks, a floor, a residue, a mapping and a
 * mode, then codewords that loadHeader reads back through codebook 0. sample() wraps packets in
 * the sample file layout. The tests check codeword and vector decoding, silent and loud packets,
 * the loop fields, and budgeted decoding that resumes in SoundEffectCache.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VorbisSampleTest {

    /** Packs fields least significant bit first, as VorbisSample reads them. */
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * current holds the byte being filled, and count is the number of bits already in it.
         */
        int current;
        int count;

        Bits put(long value, int bits) {
            for (int i = 0; i < bits; i++) {
                // Bit i of the value goes to position count of the current byte, and each full
                // byte is written out.
                current |= (int) (value >> i & 1) << count;
                if (++count == 8) {
                    out.write(current);
                    current = count = 0;
                }
            }
            return this;
        }

        /** A codeword, most significant bit first. */
        Bits code(String codeword) {
            for (char c : codeword.toCharArray()) {
                // Characters are written in string order, so the first character is the first bit
                // read.
                put(c - '0', 1);
            }
            return this;
        }

        byte[] bytes() {
            // A partly filled last byte is written with its upper bits zero.
            if (count > 0) {
                out.write(current);
            }
            return out.toByteArray();
        }
    }

    /**
     * These are the canonical codewords for the lengths 2, 4, 4, 4, 4, 2, 3, 3 written in
     * header(), in entry order.
     */
    static final String[] CODEWORDS = {"00", "0100", "0101", "0110", "0111", "10", "110", "111"};
    /**
     * Under the Vorbis float format the exponent field 788 cancels the bias, so mantissa 1 gives
     * 1.0. With the sign bit set it gives -1.0.
     */
    static final int ONE = 788 << 21 | 1;
    /**
     * One zero byte: its second bit, the floor's used flag, is zero, so the packet decodes to
     * silence.
     */
    static final byte[] SILENT = {0};
    static final byte[] LOUD;
    /**
     * Filled once by loadHeader and read by the codebook test.
     */
    static int[] entries = new int[8];
    static float[][] vectors = new float[2][];

    static {
        // floor used with both posts at 255; residue class 0 (book 1, "0"), then 64 vectors of entry 7
        Bits loud = new Bits().put(0, 1).put(1, 1).put(255, 8).put(255, 8).code("0");
        for (int i = 0; i < 64; i++) {
            loud.code("111");
        }
        LOUD = loud.bytes();
    }

    /** Blocks of 256; book 0: the lengths example of the specification, 2-d lookup 1 over {0, 2} in sequence. */
    static byte[] header() {
        // Two block-size exponents of 8, then a codebook count written as count minus one, here 2.
        Bits b = new Bits().put(8, 4).put(8, 4).put(1, 8);
        b.put(0x564342, 24).put(2, 16).put(8, 24).put(0, 1).put(0, 1);
        for (int length : new int[] {2, 4, 4, 4, 4, 2, 3, 3}) {
            b.put(length - 1, 5);
        }
        // Lookup type 1 with minimum -1, delta 1 and 2-bit values in sequence. The multiplicands 1
        // and 3 give the values 0 and 2.
        b.put(1, 4).put(ONE | 0x80000000L, 32).put(ONE, 32).put(1, 4).put(1, 1).put(1, 2).put(3, 2);
        // Codebook 1 has one dimension and two entries, both of length 1, so its codewords are "0"
        // and "1". It has no lookup.
        b.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5).put(0, 4);
        b.put(0, 6).put(0, 16);
        // Floor type 1 with no partitions, multiplier 1 and 8 range bits, which hold the two 8-bit
        // posts in LOUD.
        b.put(0, 6).put(1, 16).put(0, 5).put(0, 2).put(8, 4);
        // A type 1 residue over 0 to 128 with partition size 128 and one class. That class is
        // chosen by book 1 and, in pass 0, decodes its vectors with book 0.
        b.put(0, 6).put(1, 16).put(0, 24).put(128, 24).put(127, 24).put(0, 6).put(1, 8).put(1, 3).put(0, 1).put(0, 8);
        // The mapping has no submaps and no coupling, and uses floor 0 and residue 0.
        b.put(0, 6).put(0, 16).put(0, 1).put(0, 1).put(0, 2).put(0, 8).put(0, 8).put(0, 8);
        // The single mode uses the short block and mapping 0.
        b.put(0, 6).put(0, 1).put(0, 16).put(0, 16).put(0, 8);
        // codewords read straight after the header
        for (String codeword : CODEWORDS) {
            b.code(codeword);
        }
        // The two extra codewords, entries 5 and 6, feed the two decodeVector calls.
        return b.code(CODEWORDS[5]).code(CODEWORDS[6]).bytes();
    }

    static byte[] sample(int sampleCount, int capacity, int loopStart, byte[]... packets) {
        Buffer b = new Buffer(new byte[64 + packets.length * 300]);
        b.writeInt(sampleCount);
        b.writeInt(capacity);
        b.writeInt(11025);
        b.writeInt(loopStart);
        b.writeInt(packets.length);
        for (byte[] packet : packets) {
            // The packet length takes one byte, so each packet must be under 256 bytes.
            b.writeByte(packet.length);
            for (byte value : packet) {
                b.writeByte(value);
            }
        }
        return java.util.Arrays.copyOf(b.payload, b.offset);
    }

    static Archive archive = SoundEffectTest.archive(new byte[][] {header()},
            new byte[][] {sample(250, 300, -11, SILENT, SILENT, SILENT, SILENT)},
            new byte[][] {sample(250, 128, 0, SILENT, LOUD)});

    @BeforeAll
    static void loadHeader() {
        // After this load, the static codebooks read the codewords that header() placed after the
        // setup.
        assertNotNull(VorbisSample.load(archive, 1, 0));
        for (int i = 0; i < 8; i++) {
            entries[i] = VorbisSample.codebooks[0].decodeScalar();
        }
        vectors[0] = VorbisSample.codebooks[0].decodeVector();
        vectors[1] = VorbisSample.codebooks[0].decodeVector();
    }

    @Test
    void codewordsFollowTheLengthsAndLookupVectorsTheirEntry() {
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, entries);
        // entry 5: multiplicands 1, 0 -> 2, then 0 + 2 in sequence; entry 6: 0, then 2 + 0
        assertArrayEquals(new float[] {2, 2}, vectors[0]);
        assertArrayEquals(new float[] {0, 2}, vectors[1]);
    }

    @Test
    void silentPacketsDecodeToTheStatedLength() {
        AudioSample sample = VorbisSample.load(archive, 1, 0).decode(null);

        // The PCM fills the capacity of 300 and is all zero.
        assertArrayEquals(new byte[300], sample.pcm);
        assertEquals(250, sample.loopEnd);
        // The stored loop start of -11 comes back as 10 with bidirectional set, which is the
        // bitwise complement.
        assertEquals(10, sample.loopStart);
        assertTrue(sample.bidirectional);
        assertEquals(11025, sample.baseRate);
    }

    @Test
    void budgetStopsDecodingAndTheNextCallResumes() {
        SoundEffectCache cache = new SoundEffectCache(null, archive);
        int[] budget = {100};

        // the priming packet gives nothing, the next writes 128 bytes and spends the budget
        assertNull(cache.loadInstrument(1, 0, budget));
        // 100 - 128 = -28: the packet that spends the budget is still written in full.
        assertEquals(-28, budget[0]);
        budget[0] = 1000;
        AudioSample sample = cache.loadInstrument(1, 0, budget);
        // only the 172 bytes left are written on resuming
        assertEquals(828, budget[0]);
        assertEquals(300, sample.pcm.length);
        // the finished decoder is released, and the sample is served from the cache at no budget
        assertNull(cache.instrumentCache.findNode(1 << 16 | 1 << 4 ^ 0x100000000L));
        assertSame(sample, cache.loadInstrument(1, 0, new int[] {0}));
    }

    @Test
    void usedFloorAndResidueMakeSound() {
        AudioSample sample = VorbisSample.load(archive, 2, 0).decode(null);

        int peak = 0;
        for (byte s : sample.pcm) {
            peak = Math.max(peak, Math.abs(s));
        }
        // The floor posts at 255 and the residue vectors of entry 7 give nonzero output.
        assertTrue(peak > 0);
    }
}
