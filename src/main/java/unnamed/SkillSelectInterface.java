/*
 * Lays out a skill-selection panel with a background sprite, title lines, a close button, a grid
 * of clickable skill cells, a result line and Cancel and Continue buttons. Each cell pairs a
 * clickable rectangle at 111100 + i with a sprite at 111150 + i, both taken from two parallel
 * arrays. Widget ids are fixed, so buildInterface must not share them with other interfaces.
 */
package unnamed;

public class SkillSelectInterface extends WidgetBase
{
	/**
	 * Parallel to skillNames by index; both arrays hold 22 entries, and the loop bound comes from
	 * skillNames.
	 */
	private static final int[] skillSpriteIds = new int[]{777, 783, 780, 778, 786, 789, 792, 788, 794, 793, 785, 791, 790, 782, 779, 784, 781, 787, 796, 797, 795, 799};
	private static final String[] skillNames = new String[]{"Attack", "Defence", "Strength", "Hitpoints", "Ranged", "Prayer", "Magic", "Cooking", "Woodcutting", "Fletching", "Fishing", "Firemaking", "Crafting", "Smithing", "Mining", "Herblore", "Agility", "Thieving", "Slayer", "Farming", "Runecrafting", "Hunter"};

	public SkillSelectInterface()
	{
		super(111000);
	}

	public final void buildInterface()
	{
		nextIndex = 111001;
		Widget.addSprite(111001, 538);
		addChild(111001, 0, 0);

		Widget.addText(111003, 2, 16765573, true, "SKILL SELECTION");
		addChild(111003, 230, 8);

		Widget.addText(111004, 0, 11576204, true, "What sort of XP would you like?");
		addChild(111004, 230, 28);

		Widget.addCloseButton(111002, 24, 25, false);
		addChild(111002, 432, 8);

		// Eight columns at a 48 px pitch; for example i = 10 gives column 2, row 1, so x = 138 and
		// y = 122. Twenty-two skills fill three rows, the last holding six.
		for (int i = 0; i < skillNames.length; i++)
		{
			int column = i % 8;
			int row = i / 8;
			int x = 42 + (column * 48);
			int y = 74 + (row * 48);

			// With i at most 21, background ids reach 111121 and sprite ids 111171, so the two
			// ranges never overlap.
			Widget skillIcon = Widget.addRectangle(111100 + i, 40, 40, 1708554, 0, true);
			skillIcon.actionType = 1;
			skillIcon.tooltip = "Select " + skillNames[i];
			addChild(111100 + i, x, y);

			int iconId = skillSpriteIds[i];
			Widget.addSprite(111150 + i, iconId);

			// The sprite is fetched back from the widget table and set to actionType 0, leaving
			// the rectangle beneath as the only clickable part of the cell.
			Widget uiIcon = Widget.widgets[111150 + i];
			uiIcon.actionType = 0;
			addChild(111150 + i, x + 7, y + 7);
		}

		Widget resultBar = Widget.addRectangle(111006, 376, 22, 1051398, 120, true);
		resultBar.actionType = 0;
		addChild(111006, 42, 224);

		Widget.addText(111005, 1, 11576204, true, "Choose a skill...");
		addChild(111005, 230, 228);

		addOptionButton(111060, 111062, 111063, 70, 6037279, "CANCEL", "Cancel");
		addOptionButton(111061, 111064, 111065, 240, 9071903, "CONTINUE", "Apply the lamp to the selected skill");
	}

	/**
	 * The 150x28 backing sits at (x, 258), the 146x24 clickable rectangle is inset 2 px inside it,
	 * and the text is centred at x + 75, the middle of the backing.
	 */
	private void addOptionButton(int buttonId, int textBgId, int textId, int x, int color, String text, String tooltip)
	{
		Widget textBg = Widget.addRectangle(textBgId, 150, 28, 4864550, 0, true);
		textBg.actionType = 0;
		addChild(textBgId, x, 258);

		Widget button = Widget.addRectangle(buttonId, 146, 24, color, 0, true);
		button.actionType = 1;
		button.tooltip = tooltip;
		addChild(buttonId, x + 2, 260);

		Widget.addText(textId, 1, 16777215, true, text);
		addChild(textId, x + 75, 268);
	}
}
