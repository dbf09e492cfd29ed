// Stand-in for the plugin framework's net.runelite.api.GroundObject: an object lying flat on the ground.
package net.runelite.api;

public interface GroundObject extends TileObject
{
}
