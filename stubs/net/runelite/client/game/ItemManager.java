// Stand-in for the plugin framework's net.runelite.client.game.ItemManager: items' definitions and
// icons, read from the game client. Icons are drawn on the game thread (ClientThread) into an image
// that is handed out at once and filled in later.
package net.runelite.client.game;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.util.AsyncBufferedImage;

@Singleton
public class ItemManager
{
    /**
     * The size of an inventory icon.
     */
    private static final int ICON_WIDTH = 36;
    private static final int ICON_HEIGHT = 32;

    private final Client client;
    private final ClientThread clientThread;

    @Inject
    public ItemManager(Client client, ClientThread clientThread)
    {
        this.client = client;
        this.clientThread = clientThread;
    }

    /**
     * The item's definition, or null for an unknown id.
     */
    public ItemComposition getItemComposition(int itemId)
    {
        return client.getItemDefinition(itemId);
    }

    /**
     * The id of the item itself for a noted item; any other id is returned as it is.
     */
    public int canonicalize(int itemId)
    {
        ItemComposition item = getItemComposition(itemId);
        // Placeholders pass through unchanged; RuneLite maps them to their item too.
        return item != null && item.getNote() != -1 ? item.getLinkedNoteId() : itemId;
    }

    /**
     * The item's icon; with stackable set, the quantity is drawn on it.
     */
    public AsyncBufferedImage getImage(int itemId, int quantity, boolean stackable)
    {
        // A new image per call; RuneLite caches them.
        AsyncBufferedImage image = new AsyncBufferedImage(ICON_WIDTH, ICON_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        clientThread.invoke(() ->
        {
            BufferedImage icon = client.getItemImage(itemId, stackable ? quantity : 1);
            if (icon != null)
            {
                Graphics2D g = image.createGraphics();
                g.drawImage(icon, 0, 0, null);
                g.dispose();
                image.loaded();
            }
        });
        return image;
    }
}
