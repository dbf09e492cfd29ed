package unnamed;

/**
 * Shared caches of decoded objects that are not definitions.
 */
public final class Caches {

    /** Skinned models by id. */
    public static final EvictingDualNodeHashTable spareCache = new EvictingDualNodeHashTable(100);

    /**
     * Holder of static caches only; never instantiated.
     */
    private Caches() {
    }
}
