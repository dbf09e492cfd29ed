// Stand-in for the plugin framework's net.runelite.rs.api.RSNodeDeque: declares only what the game classes implement or call.
package net.runelite.rs.api;

import java.util.Iterator;

public interface RSNodeDeque
{
    void clear();
    RSNode getCurrent();
    RSNode getSentinel();
    void addFirst(RSNode node);
    Iterator iterator();
    RSNode removeLast();
    RSNode previous();
    RSNode last();
}
