package unnamed;

/**
 * A hash function for proof-of-work nonces, such as {@link NonceHasher}.
 */
public interface Hasher {
}
