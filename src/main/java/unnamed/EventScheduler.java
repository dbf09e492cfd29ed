package unnamed;

/**
 * Runs long-lived background tasks (such as {@link SocketWriter}'s send loop), each on a daemon
 * thread of its own.
 */
public final class EventScheduler {

    public static final EventScheduler instance = new EventScheduler();

    /** Starts {@code task} on a new daemon thread of the given priority, named after {@code id}. */
    public void register(int priority, int id, Runnable task) {
        Thread thread = new Thread(task, "event-" + id);
        // Daemon, so these threads never keep the JVM running on their own.
        thread.setDaemon(true);
        // Must lie between Thread.MIN_PRIORITY and MAX_PRIORITY, or setPriority throws.
        thread.setPriority(priority);
        thread.start();
    }
}
