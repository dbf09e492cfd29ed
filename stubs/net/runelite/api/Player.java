// Stand-in for the plugin framework's net.runelite.api.Player: a player in the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Player
{
    String getName();

    WorldPoint getWorldLocation();
}
