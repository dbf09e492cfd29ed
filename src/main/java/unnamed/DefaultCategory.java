/*
 * Teleport category that keeps a static entry list, presized to 20 and shared by all instances,
 * plus a per-instance dirty flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DefaultCategory implements TeleportCategory{
    private static List<TeleportEntry> entries = new ArrayList<>(20);
    private boolean dirty = false;

}
