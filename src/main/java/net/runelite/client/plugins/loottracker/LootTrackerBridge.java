package net.runelite.client.plugins.loottracker;

import java.util.List;

/**
 * Static hook that forwards loot batches to the registered loot-tracker plugin.
 */
public final class LootTrackerBridge
{
	/**
	 * volatile so a plugin registered on one thread is seen by callers on other threads.
	 */
	private static volatile LootTrackerPlugin active;

	private LootTrackerBridge()
	{
	}

	static void register(LootTrackerPlugin plugin)
	{
		active = plugin;
	}

	/**
	 * Hands a loot batch to the registered plugin; failures are ignored.
	 *
	 * @param source the loot origin
	 * @param stacks the batch as {@code {id, qty}} pairs
	 */
	public static void accept(String source, List<int[]> stacks)
	{
		// Read once so the null check and the call use the same instance.
		LootTrackerPlugin plugin = active;
		// Missing arguments and empty batches are dropped silently.
		if (plugin == null || source == null || stacks == null || stacks.isEmpty())
		{
			return;
		}
		try
		{
			plugin.recordFromServer(source, stacks);
		}
		catch (Exception ignored)
		{
		}
	}
}
