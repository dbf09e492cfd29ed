// Stand-in for the plugin framework's net.runelite.api.events.DecorativeObjectSpawned: posted when a DecorativeObject is added to the scene.
package net.runelite.api.events;

import net.runelite.api.DecorativeObject;

import lombok.Value;

@Value
public class DecorativeObjectSpawned
{
    DecorativeObject decorativeObject;
}
