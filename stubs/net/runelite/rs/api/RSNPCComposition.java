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
    void setIndex(int arg0);
    boolean isFollower();
    boolean isInteractible();
    boolean isVisible();
    int[] getConfigs();
    RSNPCComposition transform();
    HeadIcon getOverheadIcon();
    RSIterableNodeHashTable getParams();
    void setParams(IterableHashTable arg0);
    void setParams(RSIterableNodeHashTable arg0);
    int getIntValue(int arg0);
    void setValue(int arg0, int arg1);
    String getStringValue(int arg0);
    void setValue(int arg0, String arg1);
}
