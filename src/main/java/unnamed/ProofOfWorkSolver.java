/*
 * Tries nonces 0, 1, 2 and so on until the challenge's hash has at least difficulty leading zero
 * bits, then returns that nonce written as a long.
 */
package unnamed;

public class ProofOfWorkSolver implements Solver {

    @Override
    public final Buffer solve(PacketBuffer request) {
        Buffer result = new Buffer(100 );
        Buffer out = result;
        Challenge challenge = new Challenge(request);
        NonceHasher hasher = new NonceHasher();
        long nonce = 0;

        while (NonceHasher.countLeadingZeroBits(hasher.hash(challenge.hashInput(), nonce)) < challenge.difficulty) {
            nonce++;
        }

        out.writeLong(nonce);

        return result;
    }
}
