/*
 * Starts building a SecureRandom on one background thread at construction; getRandom waits for it,
 * and shutdown stops that thread.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncSecureRandom {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Future seedFuture = executor.submit(new SecureRandomTask());

    public final void shutdown() {
        this.executor.shutdown();
        this.executor = null;
    }

    public final boolean isSeedReady() {
        return seedFuture.isDone();
    }

    public final SecureRandom getRandom() {
        SecureRandom result;
        try {
            result = (SecureRandom) seedFuture.get();
        } catch (Exception ex) {
            // If the task failed or the wait was interrupted, a generator is built here on the
            // calling thread instead.
            result = SecureRandomTask.newSecureRandom();
        }
        return result;
    }
}
