// Stand-in for the plugin framework's net.runelite.api.events.MenuOptionClicked: posted when a right-click menu entry is clicked.
package net.runelite.api.events;

import net.runelite.api.MenuAction;

import lombok.Value;

/**
 * Has no consume(), unlike RuneLite's event.
 */
@Value
public class MenuOptionClicked
{
    MenuAction menuAction;
    String menuOption;
    String menuTarget;
}
