// Stand-in for the plugin framework's net.runelite.api.SpritePixels: the type sprites are handed on as.
package net.runelite.api;

public interface SpritePixels
{
}
