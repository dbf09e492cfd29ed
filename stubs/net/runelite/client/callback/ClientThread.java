// Stand-in for the plugin framework's net.runelite.client.callback.ClientThread: runs work on the game
// thread. Queued tasks run when the game loop calls invokeQueued once per cycle.
package net.runelite.client.callback;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Singleton;

@Singleton
public class ClientThread
{
    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();

    /**
     * Always queued, unlike RuneLite on its client thread.
     */
    public void invoke(Runnable task)
    {
        queue.add(task);
    }

    /**
     * Runs every queued task, in order; called by the game loop.
     */
    public void invokeQueued()
    {
        Runnable task;
        while ((task = queue.poll()) != null)
        {
            task.run();
        }
    }
}
