// Stand-in for the plugin framework's net.runelite.client.ui.overlay.OverlayPriority: the order of
// overlays within a layer; higher ones are drawn last, on top.
package net.runelite.client.ui.overlay;

public enum OverlayPriority
{
    MED
}
