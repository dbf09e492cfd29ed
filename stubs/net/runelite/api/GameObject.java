// Stand-in for the plugin framework's net.runelite.api.GameObject: a large object, such as a tool or a furnace.
package net.runelite.api;

public interface GameObject extends TileObject
{
}
