// Stand-in for the plugin framework's net.runelite.rs.api.RSNode: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSNode extends net.runelite.api.Node
{
    RSNode getNext();
    void setNext(RSNode next);
    RSNode getPrevious();
    void setPrevious(RSNode previous);
    long getHash();
    void unlink();
    void onUnlink();
}
