package unnamed;

/**
 * Millisecond clock for timeouts; it never runs backwards.
 */
public final class Clock {

    private Clock() {
    }

    public static long now() {
        // Only differences are meaningful; nanoTime has no fixed origin.
        return System.nanoTime() / 1_000_000L;
    }
}
