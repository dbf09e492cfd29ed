// Stand-in for the plugin framework's net.runelite.rs.api.RSItemComposition: declares only what the game classes implement or call.
package net.runelite.rs.api;

import net.runelite.api.ItemComposition;
import net.runelite.api.IterableHashTable;

public interface RSItemComposition extends ItemComposition
{
    int getHaPrice();
    boolean isStackable();
    void setShiftClickActionIndex(int arg0);
    void resetShiftClickActionIndex();
    int getIntValue(int arg0);
    void setValue(int arg0, int arg1);
    String getStringValue(int arg0);
    void setValue(int arg0, String arg1);
    String getName();
    void setName(String arg0);
    int getId();
    int getNote();
    int getLinkedNoteId();
    int getPlaceholderId();
    int getPlaceholderTemplateId();
    int getPrice();
    boolean isMembers();
    boolean isTradeable();
    void setTradeable(boolean arg0);
    int getIsStackable();
    int getMaleModel();
    String[] getInventoryActions();
    String[] getGroundActions();
    int getShiftClickActionIndex();
    int getInventoryModel();
    short[] getColorToReplaceWith();
    short[] getTextureToReplaceWith();
    RSIterableNodeHashTable getParams();
    void setParams(IterableHashTable arg0);
    void setParams(RSIterableNodeHashTable arg0);
    RSModel getModel(int arg0);
}
