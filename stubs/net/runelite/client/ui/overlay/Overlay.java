// Stand-in for the plugin framework's net.runelite.client.ui.overlay.Overlay: something drawn over the
// game frame. The renderer draws overlays layer by layer, higher priority last, at their position:
// DYNAMIC ones in canvas coordinates, the others moved to their corner of the canvas.
package net.runelite.client.ui.overlay;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class Overlay implements RenderableEntity
{
    private OverlayPosition position = OverlayPosition.TOP_LEFT;
    private OverlayLayer layer = OverlayLayer.ABOVE_SCENE;
    private OverlayPriority priority = OverlayPriority.MED;
}
