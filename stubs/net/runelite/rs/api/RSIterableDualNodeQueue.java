// Stand-in for the plugin framework's net.runelite.rs.api.RSIterableDualNodeQueue: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSIterableDualNodeQueue
{
    void add(RSDualNode node);
}
