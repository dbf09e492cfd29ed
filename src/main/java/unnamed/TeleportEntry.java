/*
 * Stores a teleport destination's name and level; the only constructor wraps the level, so the
 * Optional is never empty.
 */
package unnamed;

import java.util.Optional;

public class TeleportEntry {

    private String name;
    private Optional<Integer> level;

    public TeleportEntry(final String name, final int level){
        this.name = name;
        this.level = Optional.of(level);
    }

}
