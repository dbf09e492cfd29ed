// Stand-in for the plugin framework's net.runelite.api.MenuEntry: one line of the right-click menu.
package net.runelite.api;

import java.util.function.Consumer;

public interface MenuEntry
{
    String getOption();

    MenuEntry setOption(String option);

    String getTarget();

    MenuEntry setTarget(String target);

    MenuEntry setType(MenuAction type);

    /**
     * The player the entry acts on, or null when it is not about a player.
     */
    Player getPlayer();

    /**
     * Runs the callback when the entry is clicked.
     */
    MenuEntry onClick(Consumer<MenuEntry> callback);
}
