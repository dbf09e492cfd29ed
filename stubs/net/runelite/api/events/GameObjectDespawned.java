// Stand-in for the plugin framework's net.runelite.api.events.GameObjectDespawned: posted when a GameObject is removed from the scene.
package net.runelite.api.events;

import net.runelite.api.GameObject;

import lombok.Value;

/**
 * Has no tile, unlike RuneLite's event.
 */
@Value
public class GameObjectDespawned
{
    GameObject gameObject;
}
