package unnamed;

/**
 * Looks up constants by the id they carry.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * Returns the element whose {@link HasOrdinal#rsOrdinal()} equals id, or null when none does.
     */
    public static <T extends HasOrdinal> T findById(T[] values, int id) {
        // A linear scan; if ids repeat, the first match wins.
        for (T value : values) {
            if (value.rsOrdinal() == id) {
                return value;
            }
        }
        return null;
    }

    /**
     * Both aliases do the same lookup.
     */
    public static <T extends HasOrdinal> T get(T[] values, int id) {
        return findById(values, id);
    }

    public static <T extends HasOrdinal> T findEnumerated(T[] values, int id) {
        return findById(values, id);
    }
}
