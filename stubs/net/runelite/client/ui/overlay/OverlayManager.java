// Stand-in for the plugin framework's net.runelite.client.ui.overlay.OverlayManager: the overlays
// plugins have put up, which the host's renderer draws on every frame.
package net.runelite.client.ui.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class OverlayManager
{
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

    public boolean add(Overlay overlay)
    {
        return !overlays.contains(overlay) && overlays.add(overlay);
    }

    public boolean remove(Overlay overlay)
    {
        return overlays.remove(overlay);
    }

    /**
     * The overlays up, in the order they were added.
     */
    public List<Overlay> getOverlays()
    {
        return overlays;
    }
}
