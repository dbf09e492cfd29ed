// Stand-in for the plugin framework's net.runelite.client.ui.overlay.RenderableEntity: something that
// draws itself and reports the size it took (null when it drew nothing).
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface RenderableEntity
{
    Dimension render(Graphics2D graphics);
}
