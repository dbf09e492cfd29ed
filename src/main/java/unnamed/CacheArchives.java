package unnamed;

/**
 * Holds the file-server connection and the archives of the animation and config readers. The
 * archive objects are shared with {@link Archives} and {@link ArchiveHub}, which hold the same
 * instances under the names their callers use. Archive ids: config 0, model 1, sprite 2, font 3,
 * frame 4, skeleton 5, keyframe 6.
 */
public final class CacheArchives {

    /** The one file-server client; its socket is set by whoever connects. */
    public static final Js5NetCache netCache = new Js5NetCache();

    /**
     * Archive 0; Archives and ArchiveHub hold this same object.
     */
    public static final CacheGroup configArchive = new CacheGroup(netCache, 0, false);

    public static final CacheGroup frameArchive = new CacheGroup(netCache, 4, false);

    public static final CacheGroup skeletonArchive = new CacheGroup(netCache, 5, false);

    public static final CacheGroup keyframeArchive = new CacheGroup(netCache, 6, false);

    private CacheArchives() {
    }

    /** Number of definitions of one config type: the file-id space of its config group. */
    public static int getGroupCount(int type) {
        // The highest file id + 1 in the type's group, so ids may be sparse. For example, ids {0,
        // 4} give 5. Returns 0 until the table arrives or when the type is unlisted.
        return configArchive.getGroupFileCount(type);
    }
}
