package unnamed;

/**
 * A constant that carries the id it is stored under in data files, so {@link ArrayUtil} can look
 * it up by that id.
 */
public interface HasOrdinal {
    /**
     * Must be unique among the constants ArrayUtil searches, or lookups by id collide.
     */
    int rsOrdinal();
}
