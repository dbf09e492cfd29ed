// Stand-in for the plugin framework's net.runelite.api.events.WallObjectDespawned: posted when a WallObject is removed from the scene.
package net.runelite.api.events;

import net.runelite.api.WallObject;

import lombok.Value;

/**
 * Has no tile, unlike RuneLite's event.
 */
@Value
public class WallObjectDespawned
{
    WallObject wallObject;
}
