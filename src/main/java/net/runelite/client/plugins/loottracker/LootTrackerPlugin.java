package net.runelite.client.plugins.loottracker;

import com.google.inject.Provides;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.http.api.loottracker.LootRecordType;

/**
 * Keeps the loot the server reports through LootTrackerBridge, one entry per source (or per kill),
 * and shows it in a side panel. Ignored sources and items stay recorded but are left out of the
 * panel unless "Show ignored entries" is on.
 */
@PluginDescriptor(
	name = "Loot Tracker",
	description = "Tracks loot from kills and shows it with its value in a side panel",
	tags = {"loot", "drops", "tracker", "panel"}
)
public class LootTrackerPlugin extends Plugin
{
	@Inject
	private Client client;

	@Inject
	private ItemManager itemManager;

	@Inject
	private ClientToolbar clientToolbar;

	@Inject
	private ConfigManager configManager;

	@Inject
	private LootTrackerConfig config;

	/**
	 * Every recorded entry, in arrival order; guarded by this plugin's lock.
	 */
	private final List<LootEntry> entries = new ArrayList<>();

	// Null while the plugin is stopped; refresh() checks for this before rebuilding.
	private LootTrackerPanel panel;
	private NavigationButton navButton;

	@Provides
	LootTrackerConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(LootTrackerConfig.class);
	}

	@Override
	protected void startUp()
	{
		panel = new LootTrackerPanel(this, itemManager, config);
		navButton = NavigationButton.builder()
			.tooltip("Loot Tracker")
			.icon(icon())
			.priority(5)
			.panel(panel)
			.build();
		clientToolbar.addNavigation(navButton);
		// Loot arrives only after the panel and button exist, so a first refresh always has a
		// panel to rebuild.
		LootTrackerBridge.register(this);
	}

	@Override
	protected void shutDown()
	{
		// The bridge registration is cleared before the panel is dropped. A record that still
		// comes in updates the entries, and refresh() skips the missing panel.
		LootTrackerBridge.register(null);
		clientToolbar.removeNavigation(navButton);
		panel = null;
	}

	/**
	 * Records one kill's loot from the named source, then refreshes the panel.
	 */
	void recordFromServer(String source, List<int[]> stacks)
	{
		// This kill's loot only, not the entry's running total; the chat message and its threshold
		// use this amount.
		long value = 0;
		synchronized (this)
		{
			LootEntry entry = null;
			// With grouping on, kills from one source add up in a single entry. Without it, each
			// kill gets an entry of its own.
			if (config.groupBySource())
			{
				for (LootEntry e : entries)
				{
					// The match is exact and case-sensitive, unlike ignored-source matching, which
					// compares lower-case names.
					if (e.getSource().equals(source))
					{
						entry = e;
						break;
					}
				}
			}
			if (entry == null)
			{
				entry = new LootEntry(source, LootRecordType.NPC);
				entries.add(entry);
			}
			entry.addKill();
			for (int[] s : stacks)
			{
				entry.add(s[0], s[1]);
				// The cast to long comes before the multiply, so a large stack cannot overflow
				// int. For example, 2,000,000 gp × 2,000 = 4,000,000,000, which is above
				// 2,147,483,647.
				value += (long) price(s[0]) * s[1];
			}
			entry.setValue(entry.getValue() + value);
		}

		// Sent outside the lock, so the chat call never runs while the entries are held.
		if (config.chatMessageNpc() && value >= config.chatValueThreshold())
		{
			client.addChatMessage(ChatMessageType.GAMEMESSAGE, "",
				"<col=ff9040>" + source + "</col> dropped loot worth " + LootTrackerPanel.formatValue(value) + " gp", null);
		}
		refresh();
	}

	/**
	 * Copies of the entries the panel shows: without "Show ignored entries", ignored sources are
	 * dropped and ignored items are taken out of the rest, with each entry's value counted again.
	 */
	synchronized List<LootEntry> visibleEntries()
	{
		boolean showHidden = config.showHidden();
		// When hidden entries are shown, both sets are empty and nothing is filtered.
		Set<String> ignoredSources = showHidden ? Set.of() : names(config.ignoredSources());
		Set<String> ignoredItems = showHidden ? Set.of() : names(config.ignoredItems());
		List<LootEntry> visible = new ArrayList<>();
		for (LootEntry e : entries)
		{
			if (ignoredSources.contains(e.getSource().toLowerCase()))
			{
				continue;
			}
			// The panel gets copies, so it never holds or changes the recorded entries. Kills are
			// copied one at a time through addKill().
			LootEntry shown = new LootEntry(e.getSource(), e.getType());
			for (int i = 0; i < e.getKills(); i++)
			{
				shown.addKill();
			}
			long value = 0;
			for (int[] s : e.stacks())
			{
				String name = itemName(s[0]);
				// An unknown item has no name to match, so it is always shown.
				if (name == null || !ignoredItems.contains(name.toLowerCase()))
				{
					shown.add(s[0], s[1]);
					value += (long) price(s[0]) * s[1];
				}
			}
			// With hidden entries shown, the recorded total is kept as it is. Otherwise the total
			// is counted again from the shown stacks, using the prices price() gives now.
			shown.setValue(showHidden ? e.getValue() : value);
			visible.add(shown);
		}
		return visible;
	}

	void clearAll()
	{
		synchronized (this)
		{
			entries.clear();
		}
		refresh();
	}

	void clearSource(String source)
	{
		synchronized (this)
		{
			// Removes every entry from the source, which with grouping off can be many. The match
			// is exact, as in recordFromServer.
			entries.removeIf(e -> e.getSource().equals(source));
		}
		refresh();
	}

	/**
	 * Adds the source to the "Ignored loot sources" setting.
	 */
	void ignoreSource(String source)
	{
		// The setting is read live by visibleEntries, so the refresh below already leaves the
		// source out. An empty setting gives just the name, with no leading comma.
		String ignored = config.ignoredSources().trim();
		configManager.setConfiguration(LootTrackerConfig.GROUP, "ignoredSources",
			ignored.isEmpty() ? source : ignored + ", " + source);
		refresh();
	}

	/**
	 * The item itself for a noted item, so notes show the item's icon.
	 */
	int canonical(int itemId)
	{
		return itemManager.canonicalize(itemId);
	}

	/**
	 * The item's name, or null for an unknown item.
	 */
	String itemName(int itemId)
	{
		ItemComposition item = itemManager.getItemComposition(itemId);
		return item == null ? null : item.getName();
	}

	/**
	 * The value of one of the item, priced as the item itself when noted; 0 for an unknown item.
	 */
	int price(int itemId)
	{
		ItemComposition item = itemManager.getItemComposition(canonical(itemId));
		return item == null ? 0 : item.getPrice();
	}

	private void refresh()
	{
		// Read once into a local, since shutDown() may clear the field while this runs.
		LootTrackerPanel p = panel;
		if (p != null)
		{
			// The rebuild is run on the Swing event thread.
			SwingUtilities.invokeLater(p::rebuild);
		}
	}

	/**
	 * A comma-separated setting as a set of lower-case names.
	 */
	private static Set<String> names(String list)
	{
		// Blank pieces are dropped. For example, " Goblin, ,Cow " gives {"goblin", "cow"}, and an
		// empty setting gives an empty set.
		return Arrays.stream(list.split(","))
			.map(s -> s.trim().toLowerCase())
			.filter(s -> !s.isEmpty())
			.collect(Collectors.toSet());
	}

	/**
	 * The side bar icon: a gold coin.
	 */
	private static BufferedImage icon()
	{
		// The 24 by 24 icon has a coin 18 px across, inset 3 px. It is filled first and then
		// outlined in a darker gold.
		BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0xFF, 0xD7, 0x00));
		g.fillOval(3, 3, 18, 18);
		g.setColor(new Color(0xB8, 0x86, 0x0B));
		g.drawOval(3, 3, 18, 18);
		g.dispose();
		return image;
	}
}
