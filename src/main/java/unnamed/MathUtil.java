package unnamed;

/**
 * Helpers shared by the audio code: the output sample rate and the bit arithmetic of the Vorbis
 * decoder.
 */
public final class MathUtil {

    /**
     * Output rate in Hz that every stream renders at; sound effects are built at the same 22050.
     */
    public static int sampleRate = 22050;

    private MathUtil() {
    }

    /**
     * Number of bits needed to hold value: ilog(0) = 0, ilog(1) = 1, ilog(7) = 3, ilog(8) = 4.
     */
    public static int ilog(int value) {
        int bits = 0;
        // Stops at zero, so a negative value returns 0.
        while (value > 0) {
            ++bits;
            value >>>= 1;
        }
        return bits;
    }

    /**
     * Mirrors the low bits of value, e.g. reverseBits(0b001, 3) = 0b100.
     */
    public static int reverseBits(int value, int bits) {
        int reversed = 0;
        for (int i = 0; i < bits; ++i) {
            // Parsed as (reversed << 1) | (value & 1). Bits above the low bits count are ignored.
            reversed = reversed << 1 | value & 1;
            value >>>= 1;
        }
        return reversed;
    }
}
