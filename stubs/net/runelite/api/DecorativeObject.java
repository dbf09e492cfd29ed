// Stand-in for the plugin framework's net.runelite.api.DecorativeObject: an ornament on a wall.
package net.runelite.api;

public interface DecorativeObject extends TileObject
{
}
