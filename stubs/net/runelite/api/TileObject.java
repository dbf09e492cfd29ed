// Stand-in for the plugin framework's net.runelite.api.TileObject: an object placed on a tile.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Shape;

public interface TileObject
{
    int getId();

    /**
     * The area of the canvas that clicks the object; null when it is not on screen.
     */
    Shape getClickbox();

    /**
     * Where on the canvas to draw the text over the object, raised by zOffset; null when it is not
     * on screen.
     */
    Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);
}
