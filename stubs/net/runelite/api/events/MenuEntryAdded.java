// Stand-in for the plugin framework's net.runelite.api.events.MenuEntryAdded: posted when an entry is added to the right-click menu.
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

import lombok.Value;

@Value
public class MenuEntryAdded
{
    MenuEntry menuEntry;
}
