/*
 * Solves a proof-of-work challenge read from a buffer. It hashes the Header key together with a
 * counter that starts at 0, and stops at the first counter whose hash begins with at least
 * header.version zero bits. That counter is written as an 8-byte big-endian value into a new
 * 100-byte Buffer.
 */
package unnamed;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("am")
public final class ChallengeSolver implements Transformer {

    @Override
    @ObfuscatedName("am")
    @ObfuscatedSignature(descriptor = "(Luk;)Luk;")
    public final Buffer process(Buffer input) {
        Buffer outputBuffer = new Buffer(100);

        Header header = new Header(input);

        NonceHasher hasher = new NonceHasher();

        // The search has no upper bound, so the call returns only once a counter succeeds.
        for (long i = 0L; ; i += 1L) {

            int difficulty = header.version;
            String key = header.key();

            byte[] hash = hasher.hash(key, i);

            // Leading zero bits are counted byte by byte, stopping at the first nonzero byte;
            // bytes 00 00 1F give 8 + 8 + 3 = 19.
            int zeros = 0;

            for (int j = 0; j < hash.length; j++) {
                byte hashByte = hash[j];

                int challengeByteZeros = 0;

                if (hashByte == 0) {
                    challengeByteZeros = 8;
                } else {

                    int mask = 128;
                    int num = hashByte & 255;

                    while ((num & mask) == 0) {
                        challengeByteZeros++;
                        num <<= 1;
                    }
                }

                zeros += challengeByteZeros;

                if (challengeByteZeros != 8)
                    break;
            }

            boolean solved = zeros >= difficulty;

            if (solved) {
                long answer = i;
                Buffer answerBuffer = outputBuffer;

                // Each write advances offset by one, storing the counter from its highest byte to
                // its lowest.
                answerBuffer.payload[++answerBuffer.offset - 1] = (byte) ((int) (answer >> 56));
                answerBuffer.payload[++answerBuffer.offset - 1] = (byte) ((int) (answer >> 48));
                answerBuffer.payload[++answerBuffer.offset - 1] = (byte) ((int) (answer >> 40));
                answerBuffer.payload[++answerBuffer.offset - 1] = (byte) ((int) (answer >> 32));
                answerBuffer.payload[++answerBuffer.offset - 1] = (byte) ((int) (answer >> 24));
                answerBuffer.payload[++answerBuffer.offset - 1] = (byte) ((int) (answer >> 16));
                answerBuffer.payload[++answerBuffer.offset - 1] = (byte) ((int) (answer >> 8));
                answerBuffer.payload[++answerBuffer.offset - 1] = (byte) ((int) answer);

                return outputBuffer;
            }
        }

    }
}
