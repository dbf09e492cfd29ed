// Stand-in for the plugin framework's net.runelite.api.Client: the game client as the plugins see it.
// com.fenrobex.Client implements it; only the members the plugins, Perspective and ItemManager call.
package net.runelite.api;

import java.awt.image.BufferedImage;

public interface Client
{
    Player getLocalPlayer();

    /**
     * The value of a player variable (varp) by its id.
     */
    int getVarpValue(int varpId);

    void addChatMessage(ChatMessageType type, String name, String message, String sender);

    Scene getScene();

    int getPlane();

    /**
     * The entries of the right-click menu being built, in order.
     */
    MenuEntry[] getMenuEntries();

    /**
     * Adds a new entry to the right-click menu at the given index; -1 appends it.
     */
    MenuEntry createMenuEntry(int index);

    /**
     * Heights of the scene's tile corners in local units, indexed [plane][tileX][tileY].
     */
    int[][][] getTileHeights();

    /**
     * Projects a point of the scene (local x and y, height z) onto the game canvas with the
     * current camera; null when it lies behind the camera.
     */
    Point localToCanvas(int localX, int localY, int z);

    /**
     * The item's definition, or null for an unknown id.
     */
    ItemComposition getItemDefinition(int itemId);

    /**
     * The item's inventory icon as the game draws it, with the quantity shown when it is above
     * one; null when it cannot be drawn.
     */
    BufferedImage getItemImage(int itemId, int quantity);

    /**
     * The text typed into the chatbox input so far.
     */
    String getChatboxTypedText();

    /**
     * True while the chatbox input takes the keyboard (no other input box is open).
     */
    boolean isChatboxFocused();

    /**
     * True while a dialogue is open in the chatbox.
     */
    boolean isDialogOpen();

    /**
     * True while the open dialogue is a list of options to choose from.
     */
    boolean isOptionsDialogOpen();

    /**
     * Locks the chatbox input (typed keys do not go into it) or unlocks it.
     */
    void setChatboxLocked(boolean locked);
}
