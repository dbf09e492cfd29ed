// Stand-in for the plugin framework's net.runelite.client.ui.overlay.OverlayPosition: where an overlay
// is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    /**
     * Drawn in canvas coordinates, over things in the scene.
     */
    DYNAMIC,
    /**
     * A box in the top left corner of the canvas.
     */
    TOP_LEFT
}
