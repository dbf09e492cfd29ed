// Stand-in for the plugin framework's net.runelite.api.Tile: one square of the scene.
package net.runelite.api;

public interface Tile
{
}
