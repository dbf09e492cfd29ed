// Stand-in for the plugin framework's net.runelite.api.ItemComposition: an item's definition as the
// plugins read it (the game's item definition implements it through RSItemComposition).
package net.runelite.api;

public interface ItemComposition
{
    String getName();

    int getPrice();

    /**
     * The note template id, -1 unless this is the noted form of an item.
     */
    int getNote();

    /**
     * For a noted item, the id of the item it is a note of.
     */
    int getLinkedNoteId();
}
