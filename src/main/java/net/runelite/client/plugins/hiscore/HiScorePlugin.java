package net.runelite.client.plugins.hiscore;

import java.awt.image.BufferedImage;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.api.HiScoreBridge;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.Player;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.PlayerStatsResponse;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.client.util.ImageUtil;
import net.runelite.client.util.Text;

/**
 * Top-tab "HiScore Lookup" panel: shows a player's live in-game skills (level +
 * XP, total level/XP, combat level) pulled from the server.
 *
 * Lookup paths:
 *  - right-click a player in-game -> "Lookup"
 *  - type a name in the panel's search bar and hit Enter/Lookup
 *
 * While the panel is showing a player who is ONLINE, the panel auto-refreshes
 * every few seconds (gated on isOnline so we don't spam the server for an
 * offline target).
 */
@PluginDescriptor(
	name = "HiScore Lookup",
	description = "Look up a player's live in-game stats from the server",
	tags = {"hiscore", "stats", "lookup", "player", "panel"},
	loadWhenOutdated = true
)
public class HiScorePlugin extends Plugin
{
	private static final String LOOKUP = "Lookup";
	private static final long POLL_SECONDS = 6;

	@Inject
	private Client client;

	@Inject
	private ClientToolbar clientToolbar;

	@Inject
	private SkillIconManager skillIconManager;

	@Inject
	private ScheduledExecutorService executor;

	private HiScorePanel panel;
	private NavigationButton navButton;

	private volatile String currentTarget;   // name being polled
	private volatile String currentKey;      // sanitized key to match responses
	private volatile boolean currentOnline;  // last reported online flag
	private ScheduledFuture<?> pollTask;

	@Override
	protected void startUp()
	{
		panel = new HiScorePanel(skillIconManager, this::lookup);
		BufferedImage icon;
		try
		{
			icon = ImageUtil.loadImageResource(HiScorePlugin.class, "hiscore_icon.png");
		}
		catch (Throwable ignored)
		{
			// Missing/failed icon resource -- never block startup over cosmetics.
			icon = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		}
		navButton = NavigationButton.builder()
			.tooltip("HiScore Lookup")
			.icon(icon)
			.priority(6)
			.panel(panel)
			.build();
		clientToolbar.addNavigation(navButton);
	}

	@Override
	protected void shutDown()
	{
		stopPolling();
		clientToolbar.removeNavigation(navButton);
		panel = null;
	}

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event)
	{
		MenuEntry entry = event.getMenuEntry();

		// This event fires for every menu entry. We only want a "Lookup" for players.
		Player player = entry.getPlayer();
		if (player == null || player.getName() == null)
		{
			return;
		}

		// Only add ours if one isn't already present.
		for (MenuEntry m : client.getMenuEntries())
		{
			if (LOOKUP.equals(m.getOption()))
			{
				return;
			}
		}

		final String name = player.getName();
		String target = entry.getTarget();
		if (target == null || target.isEmpty())
		{
			target = "<col=ffffff>" + name + "</col>";
		}

		// Index -1 puts the new entry at the end of the menu list.
		client.createMenuEntry(-1)
			.setOption(LOOKUP)
			.setTarget(target)
			.setType(MenuAction.RUNELITE)
			.onClick(e -> lookup(name));
	}

	@Subscribe
	public void onMenuOptionClicked(MenuOptionClicked event)
	{
		if (event.getMenuAction() != MenuAction.RUNELITE || !LOOKUP.equals(event.getMenuOption()))
		{
			return;
		}
		// Resolve the player name from the clicked target, dropping any "(level-N)" suffix.
		String name = Text.removeTags(event.getMenuTarget());
		// Example: "Zezima  (level-126)" becomes "Zezima"; a '(' at position 0 is kept.
		int paren = name.indexOf('(');
		if (paren > 0)
		{
			name = name.substring(0, paren).trim();
		}
		if (!name.isEmpty())
		{
			lookup(name);
		}
	}

	@Subscribe
	public void onPlayerStatsResponse(PlayerStatsResponse event)
	{
		if (panel == null)
		{
			return;
		}
		// Only show the response if it's still for who we're looking at.
		String key = currentKey;
		// An empty or null key accepts any response, so all responses are shown before the first
		// lookup.
		if (key != null && !key.isEmpty() && !key.equals(canon(event.getUsername())))
		{
			return;
		}
		// Written before the filter above is passed only for the current target, so the poll gate
		// follows that player.
		currentOnline = event.isOnline();
		SwingUtilities.invokeLater(() -> panel.update(event));
	}

	private void lookup(String rawName)
	{
		String name = sanitize(rawName);
		if (name.isEmpty())
		{
			return;
		}
		currentTarget = name;
		// The canonical key is lowercase letters and digits only, so "Foo Bar" and "foo_bar" both
		// match "foobar".
		currentKey = canon(rawName);

		SwingUtilities.invokeLater(() ->
		{
			panel.setSearchText(name);
			panel.showLoading(name);
		});
		// Guard so a failure opening the panel never breaks the lookup itself.
		try
		{
			clientToolbar.openPanel(navButton);
		}
		catch (Throwable ignored)
		{
		}

		// Sends one request now; polling then repeats it only while currentOnline is true.
		HiScoreBridge.requestLookup(name);
		startPolling();
	}

	// Cancels any earlier task first, so only one poll loop runs per lookup.
	private void startPolling()
	{
		stopPolling();
		// Fixed delay: the next request is sent six seconds after the previous run ends, with the
		// first one six seconds after start.
		pollTask = executor.scheduleWithFixedDelay(() ->
		{
			String t = currentTarget;
			// Only keep refreshing while they're online.
			if (t != null && currentOnline)
			{
				HiScoreBridge.requestLookup(t);
			}
		}, POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS);
	}

	private void stopPolling()
	{
		if (pollTask != null)
		{
			// false lets a run that is already sending finish instead of interrupting it.
			pollTask.cancel(false);
			pollTask = null;
		}
	}

	private static String sanitize(String s)
	{
		if (s == null)
		{
			return "";
		}
		// Non-breaking spaces become plain spaces, so names copied from menu text match typed
		// ones.
		return Text.removeTags(s).replace('\u00A0', ' ').trim();
	}

	private static String canon(String s)
	{
		if (s == null)
		{
			return "";
		}
		// Any character outside a-z and 0-9 is dropped after lowercasing, so spaces, underscores
		// and hyphens compare equal.
		return Text.removeTags(s).toLowerCase().replaceAll("[^a-z0-9]", "");
	}
}
