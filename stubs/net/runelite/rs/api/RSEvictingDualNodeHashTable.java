// Stand-in for the plugin framework's net.runelite.rs.api.RSEvictingDualNodeHashTable: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSEvictingDualNodeHashTable
{
    RSDualNode getDualNode();
    void reset();
    int getCapacity();
    void setCapacity(int arg0);
    int getRemainingCapacity();
    void setRemainingCapacity(int arg0);
    RSIterableDualNodeQueue getDeque();
    void setHashTable(RSIterableNodeHashTable arg0);
    float getThreshold();
    void setThreshold(float arg0);
    int getTmpCapacity();
    void setTmpCapacity(int arg0);
    boolean isTrashing();
    void resize(int arg0);
    void increaseCapacity(int arg0);
    RSDualNode get(long arg0);
}
