package unnamed;

/**
 * Archive holder under the names {@link ItemDefinition} uses; the same instances as {@link Archives}.
 */
public final class ArchiveHub {

    /**
     * These are the same objects as in Archives, so groups fetched through either name are shared.
     */
    public static final CacheGroup configs = Archives.configs;

    public static final CacheGroup models = Archives.models;

    private ArchiveHub() {
    }
}
