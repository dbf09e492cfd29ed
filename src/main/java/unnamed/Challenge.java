/*
 * Holds a proof-of-work challenge read from a packet and the text hashed with each nonce.
 */
package unnamed;

public class Challenge {
    final int difficulty;
    final int version;
    final String seed;


    private Challenge(int version, int difficulty, String seed) {
        this.version = version;
        this.difficulty = difficulty;
        this.seed = seed;
    }

    Challenge(PacketBuffer buffer) {
        // Arguments are evaluated left to right, so bytes are read as version, difficulty, then
        // seed.
        this(buffer.readUnsignedByte(), buffer.readUnsignedByte(), buffer.readString());
    }

    final String hashInput() {
        return Integer.toHexString(version) + Integer.toHexString(difficulty) + seed;
    }
}
