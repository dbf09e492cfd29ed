// Stand-in for the plugin framework's net.runelite.api.WallObject: a wall or a door.
package net.runelite.api;

public interface WallObject extends TileObject
{
}
