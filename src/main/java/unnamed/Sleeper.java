package unnamed;

/**
 * Sleeps the calling thread; an interrupt ends the sleep early and stays set on the thread.
 */
public final class Sleeper {

    private Sleeper() {
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Throwing cleared the interrupt flag; setting it again lets callers still see it.
            Thread.currentThread().interrupt();
        }
    }
}
