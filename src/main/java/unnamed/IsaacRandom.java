/*
 * Generates ISAAC pseudo-random ints: the seed words in results are mixed into the 256-word memory
 * by init, and each refill turns memory into 256 new output words. nextInt hands those words out
 * from index 255 down to 0 and refills when they run out.
 */
package unnamed;

/**
 * This class holds a state for an ISAAC pseudo random number generator.
 */
public final class IsaacRandom {

    /**
     * The results given to the user.
     */
    private final int[] results;

    /**
     * The internal state memo.
     */
    private final int[] memory = new int[256];

    /**
     * The results remaining
     */
    private int position;

    /**
     * The three accumulators of the refill step: xorState is shifted and mixed each word, sumState
     * carries the last output word forward, and counter grows by one per refill.
     */
    private int xorState;
    private int sumState;
    private int counter;

    /**
     * Entropy longer than 256 ints makes the copy throw; shorter entropy leaves the rest of
     * results at zero.
     */
    public IsaacRandom(int[] entropy) {
        results = new int[256];
        System.arraycopy(entropy, 0, results, 0, entropy.length);
        init();
    }

    /**
     * Produces next pseudo random number.
     */
    public final int nextInt() {
        // Post-decrement: at 256 after init the first call returns results[255]; on reaching 0 the
        // block is refilled and reading starts again at 255.
        if (position-- == 0) {
            refill();
            position = 256 - 1;
        }
        return results[position];
    }

    private void refill() {
        sumState += ++counter;
        for (int i = 0; i < 256; i++) {
            int old = memory[i];
            // The shift applied cycles with i & 3: left 13, right 6, left 2, right 16.
            if ((i & 3) == 0) {
                xorState ^= xorState << 13;
            } else if ((i & 3) == 1) {
                xorState ^= xorState >>> 6;
            } else if ((i & 3) == 2) {
                xorState ^= xorState << 2;
            } else if ((i & 3) == 3) {
                xorState ^= xorState >>> 16;
            }
            xorState += memory[(i + 128) & 0xFF];
            // (old & 0x3FC) >> 2 equals (old >> 2) & 0xFF, so the lookup always stays inside
            // memory's 256 words.
            memory[i] = memory[(old & 0x3FC) >> 2] + xorState + sumState;
            // The index takes bits 10 to 17 of the new word, again within 0 to 255; the output
            // also becomes the next sumState.
            results[i] = sumState = memory[(memory[i] >> 8 & 0x3FC) >> 2] + old;
        }
    }

    private void init() {
        int a, b, c, d, e, f, g, h;
        // All eight mixing words start from the same constant and are scrambled four times before
        // any seed is used.
        b = a = c = d = e = f = g = h = -1640531527;

        for (int i = 0; i < 4; ++i) {
            a ^= b << 11;
            d += a;
            b += c;
            b ^= c >>> 2;
            e += b;
            c += d;
            c ^= d << 8;
            f += c;
            d += e;
            d ^= e >>> 16;
            g += d;
            e += f;
            e ^= f << 10;
            h += e;
            f += g;
            f ^= g >>> 4;
            a += f;
            g += h;
            g ^= h << 8;
            b += g;
            h += a;
            h ^= a >>> 9;
            c += h;
            a += b;
        }

        // First pass folds the seed words in results into memory, eight at a time.
        for (int i = 0; i < 256; i += 8) {
            a += results[i];
            b += results[i + 1];
            c += results[i + 2];
            d += results[i + 3];
            e += results[i + 4];
            f += results[i + 5];
            g += results[i + 6];
            h += results[i + 7];
            a ^= b << 11;
            d += a;
            b += c;
            b ^= c >>> 2;
            e += b;
            c += d;
            c ^= d << 8;
            f += c;
            d += e;
            d ^= e >>> 16;
            g += d;
            e += f;
            e ^= f << 10;
            h += e;
            f += g;
            f ^= g >>> 4;
            a += f;
            g += h;
            g ^= h << 8;
            b += g;
            h += a;
            h ^= a >>> 9;
            c += h;
            a += b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }

        // Second pass runs the same mixing over memory itself, folding the first pass's output in
        // again.
        for (int i = 0; i < 256; i += 8) {
            a += memory[i];
            b += memory[i + 1];
            c += memory[i + 2];
            d += memory[i + 3];
            e += memory[i + 4];
            f += memory[i + 5];
            g += memory[i + 6];
            h += memory[i + 7];
            a ^= b << 11;
            d += a;
            b += c;
            b ^= c >>> 2;
            e += b;
            c += d;
            c ^= d << 8;
            f += c;
            d += e;
            d ^= e >>> 16;
            g += d;
            e += f;
            e ^= f << 10;
            h += e;
            f += g;
            f ^= g >>> 4;
            a += f;
            g += h;
            g ^= h << 8;
            b += g;
            h += a;
            h ^= a >>> 9;
            c += h;
            a += b;
            memory[i] = a;
            memory[i + 1] = b;
            memory[i + 2] = c;
            memory[i + 3] = d;
            memory[i + 4] = e;
            memory[i + 5] = f;
            memory[i + 6] = g;
            memory[i + 7] = h;
        }
        refill();
        // Marks the freshly refilled block as unread so nextInt starts at its last word.
        position = 256;
    }
}
