/*
 * Drives a freshly started GiantsFoundryPlugin and reads back its GiantsFoundryState. It covers
 * heat zone boundaries and the action counts derived from heat and progress, the chat sync line
 * that overwrites state, and entering the foundry region on a game tick. Each test gets a new
 * plugin, so state set in one test does not carry into another. Client responses are steered by
 * filling host.answers before the plugin handlers are called.
 */
package net.runelite.client.plugins.giantsfoundry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginTestHost;
import net.runelite.client.plugins.giantsfoundry.enums.Heat;
import net.runelite.client.plugins.giantsfoundry.enums.Stage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GiantsFoundryTest
{
    private final PluginTestHost host = new PluginTestHost();
    private GiantsFoundryPlugin plugin;
    private GiantsFoundryState state;

    @BeforeEach
    void start() throws Exception
    {
        plugin = host.start(GiantsFoundryPlugin.class);
        state = plugin.getState();
    }

    /**
     * Wraps the text as a game message, the chat type the sync-line parsing is exercised with
     * here.
     */
    private void chat(String message)
    {
        plugin.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, message));
    }

    @Test
    void heatZonesActionsLeftAndHeatLeft()
    {
        state.setEnabled(true);
        // Boundary pairs: 333 is the top of LOW and 334 the start of MED, and 666 and 667 split
        // MED from HIGH the same way.
        for (String c : "0 LOW,333 LOW,334 MED,666 MED,667 HIGH,1000 HIGH".split(","))
        {
            state.setLocalHeat(Integer.parseInt(c.split(" ")[0]));
            assertEquals(Heat.valueOf(c.split(" ")[1]), state.getCurrentHeat(), c);
        }
        // The trip hammer (stage 2) needs HIGH: at MED it needs heating, never cooling.
        state.setLocalHeat(500);
        assertTrue(state.needsHeating() && !state.needsCooling());

        // Section 2 of 5 ends at 400: 150 left, rounded up to whole hits.
        state.setCurrentSectionIndex(1);
        state.setLocalProgress(250);
        // The expected value divides the remaining 150 by the stage's progress per action and
        // rounds up, so a partial hit still counts as one.
        assertEquals((int) Math.ceil(150.0 / Stage.TRIP_HAMMER.getProgressPerAction()), state.getActionsLeftInStage());
        state.setLocalProgress(400);
        // Exactly at the section end, nothing is left.
        assertEquals(0, state.getActionsLeftInStage());
        // The hammer cools, from 900 down to HIGH's floor of 667; the grindstone heats up to 666.
        state.setLocalHeat(900);
        // 233 is 900 minus 667. The hammer's heat change is negative, so it is negated to give a
        // positive count, and integer division drops any remainder.
        assertEquals(233 / -Stage.TRIP_HAMMER.getHeatChange(), state.getActionsForHeatLevel());
        // Stage 1 selects GRINDSTONE, whose heat change is positive. From 500 up to MED's top of
        // 666 is 166.
        state.setLocalStage(1);
        state.setLocalHeat(500);
        assertEquals(166 / Stage.GRINDSTONE.getHeatChange(), state.getActionsForHeatLevel());

        // With no work and no live varp there is no stage.
        state.setEnabled(false);
        assertNull(state.getCurrentStage());
        assertEquals(0, state.getActionsLeftInStage());
        // With no stage to plan for, the heat count falls back to 999.
        assertEquals(999, state.getActionsForHeatLevel());
    }

    @Test
    void chatSyncLineSetsTheState()
    {
        // The colour tags around the bracket do not stop parsing. The seven fields set heat,
        // progress, stage id (1 is GRINDSTONE), active flag, total sections, section index and
        // reputation, as the expected string shows.
        chat("<col=ef20ff>[GF:500,300,1,1,6,2,1234]</col>");
        assertEquals("500 300 GRINDSTONE true 6 2 1234", state.getLocalHeat() + " " + state.getLocalProgress() + " "
            + state.getCurrentStage() + " " + state.isEnabled() + " " + state.getTotalSections() + " "
            + state.getCurrentSectionIndex() + " " + plugin.getReputation());

        // Four fields: the sections and reputation stay; any active flag but 1 turns it off.
        chat("[GF:100,0,0,2]");
        assertEquals("100 false 6 1234", state.getLocalHeat() + " " + state.isEnabled() + " " + state.getTotalSections()
            + " " + plugin.getReputation());

        // A broken sync line changes nothing and stops the keyword parsing.
        chat("[GF:x,1,2,1] Heat: 90%");
        // Heat is still 100 from the previous line, so the bad field x rejected the whole line,
        // and the Heat: 90% keyword on it was not applied either.
        assertEquals(100, state.getLocalHeat());
        chat("Section: 2/6");
        assertEquals(1, state.getCurrentSectionIndex());
    }

    @Test
    void enteringTheFoundryTurnsTheHelperAndItsInfoPanelOn()
    {
        // The overlay is built by hand from the plugin, its state and a config taken from the host
        // injector's ConfigManager.
        GiantsFoundryConfig config = host.injector.getInstance(ConfigManager.class).getConfig(GiantsFoundryConfig.class);
        GiantsFoundryOverlay panel = new GiantsFoundryOverlay(plugin, state, config);
        Graphics2D g = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
        // Before the foundry is entered, the overlay draws nothing and returns null.
        assertNull(panel.render(g));

        // Region 13491 holds x 3328-3391, y 11456-11519.
        host.answers.put("getWorldLocation", a -> new WorldPoint(3350, 11480, 0));
        // Answers are shared by method name across all fakes, so this fake Player also reports the
        // world point above, inside the region.
        host.answers.put("getLocalPlayer", a -> host.fake(Player.class));
        // A 1x0x0 tile array and a fake scene give the tick handler scene data to walk, with no
        // tiles in it.
        host.answers.put("getTiles", a -> new Tile[1][0][0]);
        host.answers.put("getScene", a -> host.fake(Scene.class));
        plugin.onGameTick(new GameTick());
        assertTrue(plugin.isInFoundry() && state.isEnabled());
        // The activation notice is found among the recorded client calls, since the fake logs
        // every call together with its arguments.
        assertTrue(host.calls.stream().anyMatch(c -> c.contains("Plugin activated!")));

        Dimension size = panel.render(g);
        // At least 140 wide and taller than six text lines shows that the info rows are drawn once
        // the helper is on.
        assertTrue(size.width >= 140 && size.height > 6 * g.getFontMetrics().getHeight(), size::toString);
    }
}
