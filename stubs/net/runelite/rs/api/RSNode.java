// Stand-in for the plugin framework's net.runelite.rs.api.RSNode: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSNode extends net.runelite.api.Node
{
    RSNode getNext();
    void setNext(RSNode arg0);
    RSNode getPrevious();
    void setPrevious(RSNode arg0);
    long getHash();
    void unlink();
    void onUnlink();
}
