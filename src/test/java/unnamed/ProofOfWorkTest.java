/*
 * Tests that the proof-of-work solvers return a nonce whose SHA-256 hash has the requested number
 * of leading zero bits. TaskRunner is fed a Buffer request and PacketBuffer goes to
 * ProofOfWorkSolver; each request's read position is reset to 0 first. The hashed text is rebuilt
 * by hand from the request fields in hex, with the nonce's hex appended, and leadingZeroBits
 * measures the result.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.jupiter.api.Test;

class ProofOfWorkTest {

    /**
     * Counts zero bits from the start of the digest, stopping at the first non-zero byte. For
     * example, bytes 0x00, 0x1f give 8 + 3 = 11.
     */
    private static int leadingZeroBits(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        int bits = 0;
        for (byte b : hash) {
            // numberOfLeadingZeros works on a 32-bit int, so 24 is subtracted for the three high
            // zero bytes of an unsigned byte; a zero byte gives 8.
            bits += Integer.numberOfLeadingZeros(b & 0xff) - 24;
            if (b != 0) {
                break;
            }
        }
        return bits;
    }

    @Test
    void taskRunnerFindsNonceWithAskedLeadingZeroBits() throws Exception {
        // The request holds the 0x2a value, the difficulty 12 and the seed string.
        Buffer request = new Buffer(100);
        request.writeInt(0x2a);
        request.writeInt(12);
        request.writeStringCp1252NullTerminated("seed");
        // The request was just written, so its offset is reset to 0 for the runner to read it from
        // the start.
        request.offset = 0;
        TaskRunner runner = new TaskRunner(request, new ChallengeSolver());
        // This test expects a finished result, then checks isDone and stops the runner.
        Buffer answer = runner.getResult();
        assertTrue(runner.isDone());
        runner.shutdown();
        // The answer holds exactly one 8-byte value, the nonce.
        assertEquals(8, answer.offset);
        answer.offset = 0;
        long nonce = answer.readLongPair();
        // The hashed text is the hex of 0x2a and of 12, then the seed, then the nonce in hex.
        assertTrue(leadingZeroBits("2a" + "c" + "seed" + Long.toHexString(nonce)) >= 12);
    }

    @Test
    void proofOfWorkSolverAnswersAPacketChallenge() throws Exception {
        // The challenge type byte 1, difficulty 10, then the zero-terminated seed "ab".
        PacketBuffer request = new PacketBuffer(100);
        request.writeByte(1);
        request.writeByte(10);
        request.writeBytes(new byte[] {'a', 'b', 0}, 3);
        // Rewinds the packet so the solver reads from its first byte.
        request.position = 0;
        Buffer answer = new ProofOfWorkSolver().solve(request);
        answer.offset = 0;
        // Hex of 1 and 10, then the seed, then the nonce in hex; at least 10 leading zero bits are
        // required.
        assertTrue(leadingZeroBits("1" + "a" + "ab" + Long.toHexString(answer.readLongPair())) >= 10);
    }
}
