// Stand-in for the plugin framework's net.runelite.rs.api.RSItemComposition: declares only what the game classes implement or call.
package net.runelite.rs.api;

import net.runelite.api.ItemComposition;
import net.runelite.api.IterableHashTable;

public interface RSItemComposition extends ItemComposition
{
    int getHaPrice();
    boolean isStackable();
    void setShiftClickActionIndex(int shiftClickActionIndex);
    void resetShiftClickActionIndex();
    int getIntValue(int id);
    void setValue(int id, int value);
    String getStringValue(int id);
    void setValue(int id, String value);
    String getName();
    void setName(String name);
    int getId();
    int getNote();
    int getLinkedNoteId();
    int getPlaceholderId();
    int getPlaceholderTemplateId();
    int getPrice();
    boolean isMembers();
    boolean isTradeable();
    void setTradeable(boolean tradeable);
    int getIsStackable();
    int getMaleModel();
    String[] getInventoryActions();
    String[] getGroundActions();
    int getShiftClickActionIndex();
    int getInventoryModel();
    short[] getColorToReplaceWith();
    short[] getTextureToReplaceWith();
    RSIterableNodeHashTable getParams();
    void setParams(IterableHashTable params);
    void setParams(RSIterableNodeHashTable params);
    RSModel getModel(int itemCount);
}
