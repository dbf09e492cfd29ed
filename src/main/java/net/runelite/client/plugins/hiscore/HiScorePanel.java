/*
 * Builds a side panel with a search row, a four-line header and a three-column grid holding one
 * cell per Skill value, then fills them from a PlayerStatsResponse. Enter in the text field and
 * the Lookup button both hand the field text to the same callback. showLoading resets the header
 * while a lookup is pending, and update rewrites the header text and colour, each skill's level
 * and tooltip, then lays the panel out again. skillValues follows SKILLS order, and update reads
 * the response's level and XP arrays by that same index. The plugin calls showLoading and update
 * through SwingUtilities.invokeLater.
 */
package net.runelite.client.plugins.hiscore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import net.runelite.api.Experience;
import net.runelite.api.Skill;
import net.runelite.api.events.PlayerStatsResponse;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.PluginPanel;
import net.runelite.client.util.QuantityFormatter;

/**
 * Renders a looked-up player: name, status (online/offline), combat + total level,
 * total XP, and a grid of every skill with its level (XP + next-level in a tooltip).
 */
class HiScorePanel extends PluginPanel
{
	/**
	 * Read once; the grid cells, skillValues and the response arrays are all matched by position
	 * in this array.
	 */
	private static final Skill[] SKILLS = Skill.values();

	private final SkillIconManager iconManager;

	private final JTextField searchBar = new JTextField();
	private final JLabel nameLabel = new JLabel("Search a player");
	private final JLabel statusLabel = new JLabel(" ");
	private final JLabel combatTotalLabel = new JLabel(" ");
	private final JLabel totalXpLabel = new JLabel(" ");
	/**
	 * Zero rows with three columns lets GridLayout add as many rows as needed, e.g. 7 cells give 3
	 * rows.
	 */
	private final JPanel skillGrid = new JPanel(new GridLayout(0, 3, 6, 6));
	/**
	 * One value label per skill; the constructor loop creates them and update rewrites them.
	 */
	private final JLabel[] skillValues = new JLabel[SKILLS.length];

	HiScorePanel(SkillIconManager iconManager, Consumer<String> onSearch)
	{
		this.iconManager = iconManager;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		setBackground(ColorScheme.DARK_GRAY_COLOR);

		JPanel searchRow = new JPanel(new BorderLayout(4, 0));
		searchRow.setBackground(ColorScheme.DARK_GRAY_COLOR);
		searchBar.setBackground(ColorScheme.DARKER_GRAY_COLOR);
		searchBar.setForeground(Color.WHITE);
		searchBar.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		JButton searchBtn = new JButton("Lookup");
		// Both triggers pass the field text unchanged; stripping tags and trimming are left to the
		// callback.
		ActionListener go = e -> onSearch.accept(searchBar.getText());
		searchBar.addActionListener(go);
		searchBtn.addActionListener(go);
		searchRow.add(searchBar, BorderLayout.CENTER);
		searchRow.add(searchBtn, BorderLayout.EAST);

		JPanel header = new JPanel(new GridLayout(0, 1, 0, 2));
		header.setBackground(ColorScheme.DARKER_GRAY_COLOR);
		header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		nameLabel.setForeground(Color.WHITE);
		nameLabel.setFont(nameLabel.getFont().deriveFont(16f));
		statusLabel.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
		combatTotalLabel.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
		totalXpLabel.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
		header.add(nameLabel);
		header.add(statusLabel);
		header.add(combatTotalLabel);
		header.add(totalXpLabel);

		skillGrid.setBackground(ColorScheme.DARK_GRAY_COLOR);
		skillGrid.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		for (int i = 0; i < SKILLS.length; i++)
		{
			JPanel cell = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
			cell.setBackground(ColorScheme.DARKER_GRAY_COLOR);

			JLabel icon = new JLabel();
			// The icon label stays empty when no image comes back, so the cell then shows only the
			// value.
			BufferedImage img = iconManager.getSkillImage(SKILLS[i], true);
			if (img != null)
			{
				icon.setIcon(new ImageIcon(img));
			}
			JLabel val = new JLabel("--");
			val.setForeground(Color.WHITE);
			val.setHorizontalAlignment(SwingConstants.LEFT);
			// Kept here so update can reach each label by skill index without walking the grid.
			skillValues[i] = val;

			cell.add(icon);
			cell.add(val);
			// Until data arrives the tooltip is just the skill name; update replaces it with the
			// HTML tooltip.
			cell.setToolTipText(SKILLS[i].getName());
			skillGrid.add(cell);
		}

		JPanel top = new JPanel(new BorderLayout());
		top.setBackground(ColorScheme.DARK_GRAY_COLOR);
		top.add(searchRow, BorderLayout.NORTH);
		// The header sits in SOUTH of the top panel, so it lands directly above the grid placed in
		// CENTER.
		top.add(header, BorderLayout.SOUTH);

		add(top, BorderLayout.NORTH);
		add(skillGrid, BorderLayout.CENTER);
	}

	void setSearchText(String name)
	{
		searchBar.setText(name);
	}

	/**
	 * Only header text changes here: the grid and the status colour keep their previous values
	 * until update runs.
	 */
	void showLoading(String name)
	{
		nameLabel.setText(name);
		statusLabel.setText("Loading...");
		combatTotalLabel.setText(" ");
		totalXpLabel.setText(" ");
	}

	// Amber: the "offline but showing last saved data" state (green = live / online).
	private static final Color AMBER = new Color(224, 160, 48);

	void update(PlayerStatsResponse r)
	{
		nameLabel.setText(r.getUsername());
		int[] lv = r.getSkillLevels();
		long[] xp = r.getSkillXp();
		// Only the level array decides whether there is data; the XP array is not checked here.
		boolean hasData = lv != null && lv.length > 0;

		// Status wording:
		//   online  -> green
		//   offline -> amber if we still have their last saved data (displayed),
		//              red if there is nothing to show.
		if (r.isOnline())
		{
			statusLabel.setText("Online - Live data");
			statusLabel.setForeground(ColorScheme.PROGRESS_COMPLETE_COLOR);
		}
		else if (hasData)
		{
			// Offline but we do have their last saved stats -- show them, in amber.
			statusLabel.setText("Offline - last saved data");
			statusLabel.setForeground(AMBER);
		}
		else
		{
			statusLabel.setText("Offline - no saved data");
			statusLabel.setForeground(ColorScheme.PROGRESS_ERROR_COLOR);
		}

		if (hasData)
		{
			// Prestige is appended only when positive, e.g. prestige 2 gives "Combat: 90   Total:
			// 1500   Prestige: 2".
			String prestigePart = r.getPrestige() > 0 ? "   Prestige: " + r.getPrestige() : "";
			combatTotalLabel.setText("Combat: " + r.getCombatLevel() + "   Total: " + r.getTotalLevel() + prestigePart);
			totalXpLabel.setText("Total XP: " + QuantityFormatter.formatNumber(r.getTotalXp()));

			for (int i = 0; i < skillValues.length; i++)
			{
				// Missing entries count as 0, e.g. a 20-entry level array leaves every later skill
				// showing level 0.
				int level = i < lv.length ? lv[i] : 0;
				long exp = i < xp.length ? xp[i] : 0;
				skillValues[i].setText(String.valueOf(level));
				String tip = tooltip(SKILLS[i], level, exp);
				// Tooltip on the value AND the cell around it.
				skillValues[i].setToolTipText(tip);
				// The parent is the cell panel built in the constructor, so the tooltip also shows
				// when hovering the icon.
				Container parent = skillValues[i].getParent();
				if (parent instanceof JComponent)
				{
					((JComponent) parent).setToolTipText(tip);
				}
			}
		}
		else
		{
			// No stats to show.
			combatTotalLabel.setText("No saved stats for this player.");
			// All values go back to "--" so levels from the previously shown player do not stay on
			// screen.
			totalXpLabel.setText(" ");
			for (JLabel v : skillValues)
			{
				v.setText("--");
			}
		}

		// New text can change label widths, so layout is recomputed before repainting.
		revalidate();
		repaint();
	}

	/**
	 * HTML lets Swing break the tooltip into lines with br tags.
	 */
	private static String tooltip(Skill skill, int level, long xp)
	{
		StringBuilder sb = new StringBuilder("<html>");
		sb.append("<b>").append(skill.getName()).append("</b><br>");
		sb.append("Level: ").append(level).append("<br>");
		sb.append("XP: ").append(QuantityFormatter.formatNumber(xp));
		// The remaining XP is the next level's threshold minus current XP; e.g. if level 2 needs
		// 83 XP and the player has 50, the line reads "XP to 2: 33".
		if (level < 99)
		{
			long next = Experience.getXpForLevel(level + 1) - xp;
			// Skips the line when the XP already meets or exceeds the next threshold, as when the
			// reported level lags behind the XP.
			if (next > 0)
			{
				sb.append("<br>XP to ").append(level + 1).append(": ").append(QuantityFormatter.formatNumber(next));
			}
		}
		return sb.append("</html>").toString();
	}
}
