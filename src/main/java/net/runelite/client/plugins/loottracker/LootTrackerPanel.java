/*
 * Builds the loot tracker's side panel: a header with the total item count, the total value and a
 * Clear label, and below it one card per entry from plugin.visibleEntries(). Each card has a title
 * row with the source name and value, a right-click menu, and a fixed five-column grid of item
 * icons with tooltips. rebuild() throws away every card and recreates them from the plugin's
 * current entries, so it must be called whenever that data changes. Clear, Remove and Ignore only
 * call back into the plugin, and the panel does not call rebuild after them itself.
 */
package net.runelite.client.plugins.loottracker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.PluginPanel;
import net.runelite.client.util.AsyncBufferedImage;

class LootTrackerPanel extends PluginPanel
{
	/**
	 * COLUMNS is the number of slots per grid row, and SLOT_PX is the side length of each square
	 * slot in pixels.
	 */
	private static final int COLUMNS = 5;
	private static final int SLOT_PX = 40;

	/**
	 * Gold used for every value label, both in the header and on the cards.
	 */
	private static final Color VALUE_COLOR = new Color(0xFF, 0xD7, 0x00);

	private final LootTrackerPlugin plugin;
	private final ItemManager itemManager;
	private final LootTrackerConfig config;

	private final JPanel container = new JPanel();
	private final JLabel totalCount = new JLabel();
	private final JLabel totalValue = new JLabel();

	LootTrackerPanel(LootTrackerPlugin plugin, ItemManager itemManager, LootTrackerConfig config)
	{
		super(false);
		this.plugin = plugin;
		this.itemManager = itemManager;
		this.config = config;

		setLayout(new BorderLayout());
		setBackground(ColorScheme.DARK_GRAY_COLOR);
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		add(buildHeader(), BorderLayout.NORTH);

		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		container.setBackground(ColorScheme.DARK_GRAY_COLOR);
		add(container, BorderLayout.CENTER);

		// Built once here so a new panel already shows zero totals and the empty-state message.
		rebuild();
	}

	private JPanel buildHeader()
	{
		JPanel header = new JPanel(new BorderLayout());
		header.setBackground(ColorScheme.DARKER_GRAY_COLOR);
		header.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));

		JPanel totals = new JPanel(new GridLayout(2, 1));
		totals.setBackground(ColorScheme.DARKER_GRAY_COLOR);

		totalCount.setFont(FontManager.getRunescapeSmallFont());
		totalCount.setForeground(Color.WHITE);
		totalValue.setFont(FontManager.getRunescapeSmallFont());
		totalValue.setForeground(VALUE_COLOR);

		totals.add(totalCount);
		totals.add(totalValue);
		header.add(totals, BorderLayout.CENTER);

		// A small "Clear" text button in the header's right side -- one-click wipe
		// of everything tracked.
		JLabel clear = new JLabel("Clear");
		clear.setFont(FontManager.getRunescapeSmallFont());
		clear.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
		clear.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
		clear.setToolTipText("Remove everything currently tracked");
		clear.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				plugin.clearAll();
			}

			@Override
			public void mouseEntered(MouseEvent e)
			{
				clear.setForeground(Color.WHITE);
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				clear.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
			}
		});
		header.add(clear, BorderLayout.EAST);

		return header;
	}

	/**
	 * Rebuilds the totals and every loot card from the plugin's current entries.
	 */
	void rebuild()
	{
		container.removeAll();

		// The totals are taken from the same list as the cards, so entries that visibleEntries
		// leaves out are not counted.
		List<LootEntry> entries = plugin.visibleEntries();

		// The count sums item quantities, not stacks. For example, stacks {id, 1200} and {id, 3}
		// in one entry add 1203.
		long count = 0;
		long value = 0;
		for (LootEntry e : entries)
		{
			for (int[] s : e.stacks())
			{
				count += s[1];
			}
			value += e.getValue();
		}
		totalCount.setText("Total count: " + count);
		totalValue.setText("Total value: " + formatValue(value) + " gp");

		if (entries.isEmpty())
		{
			JLabel empty = new JLabel("No loot tracked yet.", SwingConstants.CENTER);
			empty.setFont(FontManager.getRunescapeSmallFont());
			empty.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
			empty.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
			container.add(empty);
		}
		else
		{
			for (LootEntry e : entries)
			{
				container.add(buildCard(e));
			}
		}

		// After removeAll and add, revalidate recomputes the layout and repaint redraws the panel;
		// without them the old cards can stay on screen.
		container.revalidate();
		container.repaint();
	}

	private JPanel buildCard(LootEntry entry)
	{
		JPanel card = new JPanel(new BorderLayout());
		card.setBackground(ColorScheme.DARKER_GRAY_COLOR);
		card.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));

		JPanel title = new JPanel(new BorderLayout());
		title.setBackground(ColorScheme.DARKER_GRAY_COLOR);
		title.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));

		// When grouped, note how many times this source was looted.
		String name = entry.getSource();
		// Titles get a suffix only when grouping is on and kills is above 1. With grouping off, or
		// with a single kill, the bare source name is shown.
		if (config.groupBySource() && entry.getKills() > 1)
		{
			name = name + " x " + entry.getKills();
		}
		JLabel nameLabel = new JLabel(name);
		nameLabel.setFont(FontManager.getRunescapeSmallFont());
		nameLabel.setForeground(Color.WHITE);
		title.add(nameLabel, BorderLayout.WEST);

		JLabel valueLabel = new JLabel(formatValue(entry.getValue()) + " gp");
		valueLabel.setFont(FontManager.getRunescapeSmallFont());
		valueLabel.setForeground(VALUE_COLOR);
		title.add(valueLabel, BorderLayout.EAST);

		// Right-click the source title for per-entry actions.
		JPopupMenu menu = new JPopupMenu();
		JMenuItem remove = new JMenuItem("Remove");
		// Both actions pass the entry's source name, so they act on that source as a whole.
		remove.addActionListener(a -> plugin.clearSource(entry.getSource()));
		JMenuItem ignore = new JMenuItem("Ignore this source");
		ignore.addActionListener(a -> plugin.ignoreSource(entry.getSource()));
		menu.add(remove);
		menu.add(ignore);
		title.setComponentPopupMenu(menu);

		card.add(title, BorderLayout.NORTH);
		card.add(buildGrid(entry), BorderLayout.CENTER);

		return card;
	}

	private JPanel buildGrid(LootEntry entry)
	{
		List<int[]> stacks = entry.stacks();
		// Ceiling division gives the row count: 7 stacks give (7 + 4) / 5 = 1 row plus one, so 2
		// rows. Math.max keeps an entry with no stacks at one row of blanks.
		int rows = Math.max(1, (stacks.size() + COLUMNS - 1) / COLUMNS);

		JPanel grid = new JPanel(new GridLayout(rows, COLUMNS, 1, 1));
		grid.setBackground(ColorScheme.DARK_GRAY_COLOR);
		// A fixed height so the card never tries to stretch vertically.
		int gridH = rows * (SLOT_PX + 1);
		// The width is 5 × 40 + 5 = 205 pixels. The literal 5 has the same value as COLUMNS.
		grid.setPreferredSize(new Dimension(5 * SLOT_PX + 5, gridH));

		for (int[] s : stacks)
		{
			grid.add(buildSlot(s[0], s[1]));
		}
		// Blanks fill the last row so that GridLayout lays out exactly rows × COLUMNS cells. For
		// example, 7 stacks get 3 blanks.
		for (int i = stacks.size(); i < rows * COLUMNS; i++)
		{
			JPanel blank = new JPanel();
			blank.setBackground(ColorScheme.DARKER_GRAY_COLOR);
			blank.setPreferredSize(new Dimension(SLOT_PX, SLOT_PX));
			grid.add(blank);
		}
		return grid;
	}

	private JPanel buildSlot(int itemId, int quantity)
	{
		JPanel slot = new JPanel(new BorderLayout());
		slot.setBackground(ColorScheme.DARKER_GRAY_COLOR);
		Dimension fixed = new Dimension(SLOT_PX, SLOT_PX);
		slot.setPreferredSize(fixed);
		slot.setMinimumSize(fixed);
		slot.setMaximumSize(fixed);

		// A centred icon label with a fixed preferred/min/max size.
		JLabel icon = new JLabel();
		icon.setHorizontalAlignment(SwingConstants.CENTER);
		icon.setVerticalAlignment(SwingConstants.CENTER);
		icon.setPreferredSize(fixed);
		icon.setMinimumSize(fixed);
		icon.setMaximumSize(fixed);
		// If the image lookup throws, the icon stays empty but the slot and its tooltip are still
		// added.
		try
		{
			// Stack overlay only for actually-stacked quantities.
			AsyncBufferedImage img = itemManager.getImage(plugin.canonical(itemId), quantity, quantity > 1);
			if (img != null)
			{
				img.addTo(icon);
			}
		}
		catch (Exception ignored)
		{
		}

		String itemName = plugin.itemName(itemId);
		// The cast to long comes before the multiplication, so a price of 2,000,000 times a
		// quantity of 2,000 gives 4,000,000,000 without overflowing int.
		long stackValue = (long) plugin.price(itemId) * quantity;
		// If no name is known, the tooltip falls back to the id, for example "Item 995".
		icon.setToolTipText("<html>" + (itemName == null ? "Item " + itemId : itemName)
			+ "<br>Quantity: " + quantity + "<br>Value: " + formatValue(stackValue) + " gp</html>");

		slot.add(icon);
		return slot;
	}

	/**
	 * Coarse K/M/B value formatting.
	 */
	static String formatValue(long value)
	{
		// Thresholds are checked from largest to smallest. For example, 1,234,567 gives "1.23M",
		// 25,000 gives "25.0K" and 999 gives "999". Negative values fall through to plain digits.
		if (value >= 1_000_000_000)
		{
			return String.format("%.2fB", value / 1_000_000_000.0);
		}
		if (value >= 1_000_000)
		{
			return String.format("%.2fM", value / 1_000_000.0);
		}
		if (value >= 1_000)
		{
			return String.format("%.1fK", value / 1_000.0);
		}
		return Long.toString(value);
	}
}
