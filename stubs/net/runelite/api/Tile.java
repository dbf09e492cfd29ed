// Stand-in for the plugin framework's net.runelite.api.Tile: one square of the scene and the objects on it.
package net.runelite.api;

public interface Tile
{
    GameObject[] getGameObjects();

    DecorativeObject getDecorativeObject();

    WallObject getWallObject();

    GroundObject getGroundObject();
}
