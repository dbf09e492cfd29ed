/*
 * Declares the loot tracker's user settings as one config group, each setting a default method
 * that supplies the value used until the user changes it. The position attribute orders the
 * settings in the settings panel. Of these settings, the panel code reads only groupBySource,
 * which decides whether a card title gets a kill-count suffix.
 */
package net.runelite.client.plugins.loottracker;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup(LootTrackerConfig.GROUP)
public interface LootTrackerConfig extends Config
{
	String GROUP = "loottracker";

	@ConfigItem(
		keyName = "ignoredSources",
		name = "Ignored loot sources",
		description = "Sources to leave out of the tracker, separated by commas (e.g. Goblin, Rat).",
		position = 1
	)
	default String ignoredSources()
	{
		// The default is an empty string, so no source names are listed.
		return "";
	}

	@ConfigItem(
		keyName = "ignoredItems",
		name = "Ignored items",
		description = "Items to leave out of the tracker, separated by commas (e.g. Bones, Ashes).",
		position = 2
	)
	default String ignoredItems()
	{
		return "";
	}

	@ConfigItem(
		keyName = "groupBySource",
		name = "Group loot by source",
		description = "On: one row per source, totalled across kills. Off: one row per individual kill.",
		position = 3
	)
	default boolean groupBySource()
	{
		// With this on, a card whose entry was looted more than once is titled like "Goblin x 3".
		return true;
	}

	@ConfigItem(
		keyName = "chatMessageNpc",
		name = "Chat message for NPC kills",
		description = "Print the NPC name and the value of the drop to chat on every kill.",
		position = 4
	)
	default boolean chatMessageNpc()
	{
		return false;
	}

	@ConfigItem(
		keyName = "chatMessagePvp",
		name = "Chat message for PvP kills",
		description = "Print the player name and the value of the drop to chat on a player kill.",
		position = 5
	)
	default boolean chatMessagePvp()
	{
		return false;
	}

	@ConfigItem(
		keyName = "chatValueThreshold",
		name = "Chat message minimum value",
		description = "Only print the chat message when the drop is worth at least this much.",
		position = 6
	)
	default int chatValueThreshold()
	{
		// At the default of 25,000, the panel's formatValue would show the threshold as "25.0K".
		return 25_000;
	}

	@ConfigItem(
		keyName = "showHidden",
		name = "Show ignored entries",
		description = "Show ignored sources and items greyed out instead of removing them from the panel.",
		position = 7
	)
	default boolean showHidden()
	{
		return false;
	}
}
