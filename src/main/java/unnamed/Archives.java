package unnamed;

/**
 * Archive holder under the names the definition and font readers use; {@code configs} is
 * {@code configArchive} and {@code models} is {@code modelArchive}.
 */
public final class Archives {

    /**
     * This is the CacheArchives instance itself, not a second one on archive 0.
     */
    public static final CacheGroup configArchive = CacheArchives.configArchive;

    public static final CacheGroup configs = configArchive;

    /**
     * Archives 1, 2 and 3 share the one netCache connection.
     */
    public static final CacheGroup modelArchive = new CacheGroup(CacheArchives.netCache, 1, false);

    public static final CacheGroup models = modelArchive;

    public static final CacheGroup spriteArchive = new CacheGroup(CacheArchives.netCache, 2, false);

    public static final CacheGroup fontArchive = new CacheGroup(CacheArchives.netCache, 3, false);

    private Archives() {
    }
}
