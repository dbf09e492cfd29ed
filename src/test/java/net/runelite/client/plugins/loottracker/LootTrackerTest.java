/*
 * Feeds loot through the static LootTrackerBridge into a started LootTrackerPlugin, then checks
 * the plugin's visible entries and the labels on its toolbar panel. Item lookups go to a small
 * table keyed by item id, through the fake client's getItemDefinition answer. Each panel read
 * first flushes the Swing event queue so pending panel updates are applied, then collects the text
 * of every label. The plugin is shut down after each test.
 */
package net.runelite.client.plugins.loottracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.runelite.api.ItemComposition;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginTestHost;
import net.runelite.client.ui.ClientToolbar;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LootTrackerTest
{
    /**
     * Record components named like the ItemComposition getters serve as their implementations.
     */
    record Item(String getName, int getPrice, int getNote, int getLinkedNoteId) implements ItemComposition
    {
    }

    /**
     * 527 is a noted form: its own price is 0, and its linked note id points to 526, which is
     * priced at 100.
     */
    private static final Map<Integer, Item> ITEMS = Map.of(
        995, new Item("Coins", 1, -1, -1),
        526, new Item("Bones", 100, -1, -1),
        527, new Item("Bones", 0, 799, 526));

    private final PluginTestHost host = new PluginTestHost();
    private LootTrackerPlugin plugin;

    @BeforeEach
    void start() throws Exception
    {
        host.answers.put("getItemDefinition", a -> ITEMS.get((Integer) a[0]));
        plugin = host.start(LootTrackerPlugin.class);
    }

    @AfterEach
    void stop() throws Exception
    {
        plugin.shutDown();
    }

    private List<String> panelTexts() throws Exception
    {
        // An empty task run through invokeAndWait returns only after every event queued before it,
        // so the panel updates posted by the plugin are in place.
        SwingUtilities.invokeAndWait(() -> { });
        // Only the first navigation button's panel is read.
        return texts(host.injector.getInstance(ClientToolbar.class).getNavigationButtons().get(0).getPanel(), new ArrayList<>());
    }

    private static List<String> texts(Container c, List<String> out)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JLabel)
            {
                out.add(((JLabel) child).getText());
            }
            // Every Swing component is a Container, so the cast holds and the walk reaches labels
            // at any depth.
            texts((Container) child, out);
        }
        return out;
    }

    @Test
    void bridgeLootReachesThePluginAndThePanelTotals() throws Exception
    {
        assertTrue(panelTexts().contains("No loot tracked yet."));

        LootTrackerBridge.accept("Goblin", List.of(new int[]{995, 100}, new int[]{527, 2}));
        LootTrackerBridge.accept("Goblin", List.of(new int[]{995, 50}));
        // The empty drop adds no kill, which is why the panel later shows two.
        LootTrackerBridge.accept("Goblin", List.of());

        // One grouped entry; noted bones are priced as the bones themselves.
        assertEquals(1, plugin.visibleEntries().size());
        List<String> texts = panelTexts();
        // Count 152 is 100 + 2 + 50 items. Value 350 is 150 coins at 1 gp plus 2 noted bones
        // priced as bones at 100.
        assertTrue(texts.containsAll(List.of("Total count: 152", "Total value: 350 gp", "Goblin x 2")), texts::toString);
    }

    @Test
    void ignoredSourcesAndItemsLeaveThePanelUnlessShown() throws Exception
    {
        LootTrackerBridge.accept("Goblin", List.of(new int[]{995, 100}, new int[]{526, 1}));
        LootTrackerBridge.accept("Rat", List.of(new int[]{526, 1}));
        ConfigManager configs = host.injector.getInstance(ConfigManager.class);

        // Surrounding spaces, letter case and the trailing empty entry are all tolerated; the
        // setting hides Bones.
        configs.setConfiguration(LootTrackerConfig.GROUP, "ignoredItems", " bones ,");
        List<LootEntry> entries = plugin.visibleEntries();
        // With Bones ignored, Goblin keeps only its 100 coins and Rat is left with no items.
        assertEquals(100, entries.get(0).getValue());
        assertEquals(0, entries.get(1).getItems().size());

        plugin.ignoreSource("Goblin");
        plugin.ignoreSource("Rat");
        // Ignored sources drop out entirely, and the panel total falls to zero.
        assertEquals(0, plugin.visibleEntries().size());
        assertTrue(panelTexts().contains("Total count: 0"));

        configs.setConfiguration(LootTrackerConfig.GROUP, "showHidden", true);
        // showHidden brings both ignored sources back.
        assertEquals(2, plugin.visibleEntries().size());

        // The panel gets copies, so loot arriving later does not change what it is reading.
        LootEntry goblin = plugin.visibleEntries().get(0);
        LootTrackerBridge.accept("Goblin", List.of(new int[]{995, 50}));
        // The copy still shows one kill and 100 coins after the later drop.
        assertEquals(1, goblin.getKills());
        assertEquals(100, goblin.getItems().get(995));
    }
}
