// Stand-in for the plugin framework's net.runelite.api.Scene: the loaded part of the world.
package net.runelite.api;

public interface Scene
{
    /**
     * The scene's tiles, indexed [plane][x][y]; a tile with nothing on it may be null.
     */
    Tile[][][] getTiles();
}
