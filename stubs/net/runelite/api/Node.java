// Stand-in for the plugin framework's net.runelite.api.Node: a type the game's nodes are handed on as.
package net.runelite.api;

public interface Node
{
}
