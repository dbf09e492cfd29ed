// Stand-in for the plugin framework's net.runelite.api.MenuAction: the kind of a menu entry.
package net.runelite.api;

public enum MenuAction
{
    /**
     * An entry a plugin added; the game itself does nothing on it.
     */
    RUNELITE
}
