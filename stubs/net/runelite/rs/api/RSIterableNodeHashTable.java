// Stand-in for the plugin framework's net.runelite.rs.api.RSIterableNodeHashTable: declares only what the game classes implement or call.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSIterableNodeHashTable
{
    RSNode get(long key);
    void put(Node node, long key);
}
