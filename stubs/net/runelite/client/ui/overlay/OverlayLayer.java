// Stand-in for the plugin framework's net.runelite.client.ui.overlay.OverlayLayer: what an overlay is
// drawn over.
package net.runelite.client.ui.overlay;

public enum OverlayLayer
{
    /**
     * Over the scene.
     */
    ABOVE_SCENE
}
