package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs a task that the decode executor has no room for on the submitting thread, so its future
 * still completes and the model waiting on it becomes ready.
 */
public class RejectedTaskHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // Runs on the submitting thread, which stays busy until the task returns.
        task.run();
    }
}
