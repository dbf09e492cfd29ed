// Stand-in for the plugin framework's net.runelite.api.events.DecorativeObjectDespawned: posted when a DecorativeObject is removed from the scene.
package net.runelite.api.events;

import net.runelite.api.DecorativeObject;

import lombok.Value;

@Value
public class DecorativeObjectDespawned
{
    DecorativeObject decorativeObject;
}
