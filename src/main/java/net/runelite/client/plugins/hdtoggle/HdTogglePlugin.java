package net.runelite.client.plugins.hdtoggle;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.events.CommandExecuted;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.PluginInstantiationException;
import net.runelite.client.plugins.PluginManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Switches 117HD on/off via chat commands. It finds HdPlugin in the plugin
 * manager and enables/disables it for the current session.
 *
 * The session flag itself lives in {@link HdToggleState}; this plugin only
 * parses the commands and applies the on/off to HdPlugin.
 *
 *   ::hdoff   -- disable 117HD for this session
 *   ::hdon    -- turn it back on immediately
 */
@PluginDescriptor(
	name = "HD Toggle",
	description = "::hdoff / ::hdon toggle 117HD for the session; it comes back on client restart.",
	hidden = true,
	loadWhenOutdated = true
)
public class HdTogglePlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(HdTogglePlugin.class);

	@Inject
	private PluginManager pluginManager;

	@Inject
	private Client client;

	@Subscribe
	public void onCommandExecuted(CommandExecuted e)
	{
		String cmd = e.getCommand();
		if ("hdoff".equalsIgnoreCase(cmd))
		{
			HdToggleState.setSessionDisabled(true);
			setHd(false, "117HD is now OFF. Type ::hdon to turn it back on (or restart your client).");
		}
		else if ("hdon".equalsIgnoreCase(cmd))
		{
			HdToggleState.setSessionDisabled(false);
			setHd(true, "117HD is now ON.");
		}
	}

	// On login, turn 117HD back on unless it was switched off for this session.
	@Subscribe
	public void onGameStateChanged(GameStateChanged e)
	{
		// Logging in re-enables 117HD every time unless ::hdoff was given, undoing a disable made
		// from the plugin list.
		if (e.getGameState() == GameState.LOGGED_IN && !HdToggleState.isSessionDisabled())
		{
			// A null message keeps this re-enable silent in chat.
			setHd(true, null);
		}
	}

	/**
	 * Matches by simple class name, so any plugin class named HdPlugin in any package matches.
	 */
	private Plugin findHd()
	{
		return pluginManager.getPlugins().stream()
			.filter(p -> "HdPlugin".equals(p.getClass().getSimpleName()))
			.findFirst()
			.orElse(null);
	}

	/**
	 * Enables or disables the plugin found by findHd, and posts msg to chat when it is not null;
	 * does nothing if HdPlugin is not loaded.
	 */
	private void setHd(boolean enable, String msg)
	{
		Plugin hd = findHd();
		// With no HdPlugin present, the chat message is skipped as well.
		if (hd == null)
		{
			return;
		}
		// Plugin enable/start/stop runs on the EDT.
		SwingUtilities.invokeLater(() ->
		{
			// The enabled flag is saved before start/stop, so it is set even when starting throws.
			pluginManager.setPluginEnabled(hd, enable);
			try
			{
				if (enable)
				{
					pluginManager.startPlugin(hd);
				}
				else
				{
					pluginManager.stopPlugin(hd);
				}
			}
			catch (PluginInstantiationException ex)
			{
				log.warn("117HD toggle failed", ex);
			}
		});
		// The message is posted right away, before the queued start or stop has run.
		if (msg != null)
		{
			client.addChatMessage(ChatMessageType.GAMEMESSAGE, "", msg, null);
		}
	}
}
