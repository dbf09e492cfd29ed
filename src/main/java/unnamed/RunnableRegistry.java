/*
 * Holds one shared static HashMap from integer keys to Runnable callbacks.
 */
package unnamed;

import java.util.HashMap;

public class RunnableRegistry {
    private static HashMap<Integer, Runnable> callbacks = new HashMap<>();
}
