// Stand-in for the plugin framework's net.runelite.api.events.GroundObjectSpawned: posted when a GroundObject is added to the scene.
package net.runelite.api.events;

import net.runelite.api.GroundObject;

import lombok.Value;

/**
 * Has no tile, unlike RuneLite's event.
 */
@Value
public class GroundObjectSpawned
{
    GroundObject groundObject;
}
