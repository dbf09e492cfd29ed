package net.runelite.client.plugins.loottracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.runelite.http.api.loottracker.LootRecordType;

/**
 * One tracked loot source with every item seen for it, stacked by item id.
 */
public class LootEntry
{
	/**
	 * Name of the loot source.
	 */
	private final String source;
	private final LootRecordType type;

	/**
	 * How many separate times this source has been looted.
	 */
	private int kills;

	/** item id -> total quantity received from this source */
	private final Map<Integer, Integer> items = new LinkedHashMap<>();

	/** total value of everything in this entry */
	private long value;

	/**
	 * kills starts at zero and only grows through addKill.
	 */
	LootEntry(String source, LootRecordType type)
	{
		this.source = source;
		this.type = type;
		this.kills = 0;
	}

	void addKill()
	{
		kills++;
	}

	/**
	 * Repeated ids are summed into one stack that keeps its first-seen position, e.g. add(995,
	 * 100) then add(995, 50) leaves one stack of 150.
	 */
	void add(int itemId, int quantity)
	{
		items.merge(itemId, quantity, Integer::sum);
	}

	/**
	 * Replaces the stored total rather than adding to it.
	 */
	void setValue(long value)
	{
		this.value = value;
	}

	/**
	 * Items as {@code [id, qty]} arrays, in the order they were first added.
	 */
	List<int[]> stacks()
	{
		List<int[]> out = new ArrayList<>(items.size());
		for (Map.Entry<Integer, Integer> e : items.entrySet())
		{
			out.add(new int[]{e.getKey(), e.getValue()});
		}
		return out;
	}

	public String getSource()
	{
		return source;
	}

	public LootRecordType getType()
	{
		return type;
	}

	public int getKills()
	{
		return kills;
	}

	/**
	 * Returns the live map, so changes made through it alter this entry.
	 */
	public Map<Integer, Integer> getItems()
	{
		return items;
	}

	public long getValue()
	{
		return value;
	}
}
