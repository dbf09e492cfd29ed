// Stand-in for the plugin framework's net.runelite.api.events.WallObjectSpawned: posted when a WallObject is added to the scene.
package net.runelite.api.events;

import net.runelite.api.WallObject;

import lombok.Value;

/**
 * Has no tile, unlike RuneLite's event.
 */
@Value
public class WallObjectSpawned
{
    WallObject wallObject;
}
