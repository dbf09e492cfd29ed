// Stand-in for the plugin framework's net.runelite.api.events.GameObjectSpawned: posted when a GameObject is added to the scene.
package net.runelite.api.events;

import net.runelite.api.GameObject;

import lombok.Value;

/**
 * Has no tile, unlike RuneLite's event.
 */
@Value
public class GameObjectSpawned
{
    GameObject gameObject;
}
