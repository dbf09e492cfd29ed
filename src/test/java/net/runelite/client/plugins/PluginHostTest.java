package net.runelite.client.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.CommandExecuted;
import net.runelite.api.events.GameTick;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.hdtoggle.HdToggleState;
import net.runelite.client.ui.SideBar;
import net.runelite.rs.api.RSRasterProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PluginHostTest
{
    private final PluginTestHost fakes = new PluginTestHost();
    private PluginHost host;

    @BeforeEach
    void start()
    {
        host = new PluginHost(fakes.client);
        host.startPlugins();
    }

    @AfterEach
    void resetSessionFlag()
    {
        HdToggleState.setSessionDisabled(false);
    }

    @Test
    void startsAllFivePluginsAndShowsTheirPanelsInTheSideBar() throws Exception
    {
        assertEquals(List.of("GiantsFoundryPlugin", "HdTogglePlugin", "HiScorePlugin", "KeyRemappingPlugin", "LootTrackerPlugin",
            "HdPlugin"),
            host.getPlugins().stream().map(p -> p.getClass().getSimpleName()).collect(Collectors.toList()));

        SideBar bar = host.getSideBar();
        BorderLayout layout = (BorderLayout) bar.getLayout();
        Component[] buttons = ((JPanel) layout.getLayoutComponent(BorderLayout.EAST)).getComponents();
        assertEquals("Loot Tracker", ((JButton) buttons[0]).getText());
        assertEquals("HiScore Lookup", ((JButton) buttons[1]).getText());

        ((JButton) buttons[1]).doClick();
        SwingUtilities.invokeAndWait(() -> { });
        Component shown = layout.getLayoutComponent(BorderLayout.CENTER);
        assertEquals("HiScorePanel", ((JScrollPane) shown).getViewport().getView().getClass().getSimpleName());
    }

    @Test
    void callbacksPostNowAndDeferredAtTickEnd() throws Exception
    {
        Callbacks callbacks = host.getCallbacks();
        callbacks.post(new CommandExecuted("hdoff"));
        assertTrue(HdToggleState.isSessionDisabled());

        callbacks.postDeferred(new CommandExecuted("hdon"));
        assertTrue(HdToggleState.isSessionDisabled());
        callbacks.tickEnd();
        assertFalse(HdToggleState.isSessionDisabled());
    }

    @Test
    void aFailingHandlerDoesNotStopTheOthers()
    {
        EventBus bus = new EventBus();
        List<Object> seen = new ArrayList<>();
        bus.register(new Object()
        {
            @Subscribe
            public void onTick(GameTick t)
            {
                throw new IllegalStateException("fails");
            }
        });
        bus.register(new Object()
        {
            @Subscribe
            public void onAny(Object e)
            {
                seen.add(e);
            }
        });
        GameTick tick = new GameTick();
        bus.post(tick);
        assertEquals(List.of(tick), seen);
    }

    @Test
    void drawPutsTheFoundryPanelOnTheFrameAndTheFrameOnTheCanvas()
    {
        // Region 13491 is the foundry: x = 52 * 64, y = 179 * 64.
        Player player = fakes.fake(Player.class);
        fakes.answers.put("getWorldLocation", a -> new WorldPoint(52 * 64, 179 * 64, 0));
        fakes.answers.put("getLocalPlayer", a -> player);
        Callbacks callbacks = host.getCallbacks();
        // Entering the foundry turns the info panel on; the scene scan then fails on the fake's null scene.
        callbacks.post(new GameTick());

        BufferedImage frame = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
        BufferedImage canvas = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
        fakes.answers.put("getImage", a -> frame);
        callbacks.draw(fakes.fake(RSRasterProvider.class), canvas.getGraphics(), 0, 0);

        assertNotEquals(0, frame.getRGB(10, 10) & 0xFFFFFF);
        assertEquals(frame.getRGB(10, 10), canvas.getRGB(10, 10));
        assertEquals(0, frame.getRGB(700, 450) & 0xFFFFFF);
    }
}
