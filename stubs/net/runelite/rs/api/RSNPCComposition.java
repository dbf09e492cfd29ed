// Stand-in for the plugin framework's net.runelite.rs.api.RSNPCComposition: declares only what the game classes implement or call.
package net.runelite.rs.api;

import net.runelite.api.HeadIcon;
import net.runelite.api.IterableHashTable;

public interface RSNPCComposition extends net.runelite.api.NPCComposition
{
    int getId();
    String getName();
    int getSize();
    int getRsOverheadIcon();
    boolean isSmoothWalk();
    String[] getActions();
    boolean isMinimapVisible();
    int getCombatLevel();
    int[] getModels();
    void setIndex(int index);
    boolean isFollower();
    boolean isInteractible();
    boolean isVisible();
    int[] getConfigs();
    RSNPCComposition transform();
    HeadIcon getOverheadIcon();
    RSIterableNodeHashTable getParams();
    void setParams(IterableHashTable params);
    void setParams(RSIterableNodeHashTable params);
    int getIntValue(int id);
    void setValue(int id, int value);
    String getStringValue(int id);
    void setValue(int id, String value);
}
