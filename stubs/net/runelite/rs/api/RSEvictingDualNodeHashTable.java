// Stand-in for the plugin framework's net.runelite.rs.api.RSEvictingDualNodeHashTable: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSEvictingDualNodeHashTable
{
    RSDualNode getDualNode();
    void reset();
    int getCapacity();
    void setCapacity(int capacity);
    int getRemainingCapacity();
    void setRemainingCapacity(int remainingCapacity);
    RSIterableDualNodeQueue getDeque();
    void setHashTable(RSIterableNodeHashTable hashTable);
    float getThreshold();
    void setThreshold(float threshold);
    int getTmpCapacity();
    void setTmpCapacity(int tmpCapacity);
    boolean isTrashing();
    void resize(int newCapacity);
    void increaseCapacity(int newCapacity);
    RSDualNode get(long key);
}
