// Stand-in for the plugin framework's net.runelite.api.hooks.Callbacks: the host's hooks that game code
// reaches through Client.instance.getCallbacks(). Events go to the event bus, deferred ones when the
// loop calls tickEnd(); tick() runs the work queued on the ClientThread; draw() puts the overlays on
// the frame image, layer by layer and higher priority last, then draws the frame to the canvas.
// DYNAMIC overlays draw in canvas coordinates; the others are boxes stacked down from the top left
// corner, BOX_GAP apart.
package net.runelite.api.hooks;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.rs.api.RSRasterProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class Callbacks
{
    private static final Logger log = LoggerFactory.getLogger(Callbacks.class);

    private static final int BOX_GAP = 4;

    private final EventBus eventBus;
    private final OverlayManager overlayManager;
    private final ClientThread clientThread;
    private final Queue<Object> deferred = new ConcurrentLinkedQueue<>();

    @Inject
    public Callbacks(EventBus eventBus, OverlayManager overlayManager, ClientThread clientThread)
    {
        this.eventBus = eventBus;
        this.overlayManager = overlayManager;
        this.clientThread = clientThread;
    }

    public void post(Object event)
    {
        eventBus.post(event);
    }

    /**
     * Holds the event until the end of the current game tick.
     */
    public void postDeferred(Object event)
    {
        deferred.add(event);
    }

    /**
     * Called by the game loop once per cycle: runs the ClientThread's queue.
     */
    public void tick()
    {
        clientThread.invokeQueued();
    }

    /**
     * Called by the game loop at the end of a game tick: posts the deferred events, in order.
     */
    public void tickEnd()
    {
        Object event;
        while ((event = deferred.poll()) != null)
        {
            eventBus.post(event);
        }
    }

    public void draw(RSRasterProvider provider, Graphics graphics, int x, int y)
    {
        Image image = provider.getImage();
        Graphics2D frame = (Graphics2D) image.getGraphics();
        List<Overlay> overlays = new ArrayList<>(overlayManager.getOverlays());
        overlays.sort(Comparator.comparing(Overlay::getLayer).thenComparing(Overlay::getPriority));
        int boxY = BOX_GAP;
        for (Overlay overlay : overlays)
        {
            boolean dynamic = overlay.getPosition() == OverlayPosition.DYNAMIC;
            Graphics2D g = (Graphics2D) frame.create();
            // Every non-dynamic overlay joins one top-left column, whatever its position. RuneLite
            // instead places each overlay by its OverlayPosition.
            if (!dynamic)
            {
                g.translate(BOX_GAP, boxY);
            }
            try
            {
                Dimension size = overlay.render(g);
                if (!dynamic && size != null)
                {
                    boxY += size.height + BOX_GAP;
                }
            }
            catch (RuntimeException e)
            {
                log.warn("Overlay {} failed to render", overlay.getClass().getSimpleName(), e);
            }
            finally
            {
                g.dispose();
            }
        }
        frame.dispose();
        graphics.drawImage(image, x, y, provider.getCanvas());
    }
}
