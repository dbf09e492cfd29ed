// Stand-in for the plugin framework's net.runelite.rs.api.RSIntegerNode: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSIntegerNode
{
    int getValue();
    void setValue(int value);
}
