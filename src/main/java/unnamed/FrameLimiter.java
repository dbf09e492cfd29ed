package unnamed;

/**
 * Paces the game loop: each call to {@link #tick} waits as long as the loop is ahead of its
 * cycle length and returns how many game cycles to run.
 */
public abstract class FrameLimiter {

    /** Forgets the timing history, for example after the loop was paused. */
    public abstract void reset();

    /**
     * Sleeps at least {@code minSleepMs}, and until the next cycle of {@code cycleMs} is due, then
     * returns the number of cycles to run.
     */
    public abstract int tick(int cycleMs, int minSleepMs);
}
