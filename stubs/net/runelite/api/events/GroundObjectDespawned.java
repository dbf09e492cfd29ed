// Stand-in for the plugin framework's net.runelite.api.events.GroundObjectDespawned: posted when a GroundObject is removed from the scene.
package net.runelite.api.events;

import net.runelite.api.GroundObject;

import lombok.Value;

/**
 * Has no tile, unlike RuneLite's event.
 */
@Value
public class GroundObjectDespawned
{
    GroundObject groundObject;
}
