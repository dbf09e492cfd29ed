/*
 * Builds the treasure rewards panel: a 280 by 320 frame with a filled header bar, two divider
 * lines, a title, a footer note, an item grid and a close button. The frame border is set in slot
 * 7, after the content, and the close button takes the last slot.
 */
package unnamed;

public class TreasureRewardsInterface extends Widget {

	public TreasureRewardsInterface() {
		super();
	}

	public static void populateRewards(Font2[] fonts) {
		Widget base = addInterface(82820);
			base.width = 280;
			base.height = 320;
			addRectangle(82821, 280, 320, 0x1a120c, 0, true);
			addRectangle(82822, 280, 320, 0x6b5e4f, 0, false);
			// The header bar is 28 pixels tall; the divider at y 28 marks its bottom edge.
			addRectangle(82826, 280, 28, 0x3d2817, 0, true);
			addRectangle(82827, 280, 1, 0x6b5e4f, 0, true);
			addRectangle(82828, 280, 1, 0x6b5e4f, 0, true);
			addText(82823, "Treasure Trail Rewards", fonts, 2, 0xff981f, true, true);
			addText(82825, "Loot sent directly to your bank.", fonts, 0, 0xcccccc, true, true);
			// The item grid is placed at (20, 44), just below the header.
			addItemContainer(82824, 4, 6, 13, 0, 0, false, true, true, new String[0]);
			addCloseButton(82829, 107, 108, false);
		base.setChildCount(9);
			base.setChild(0, 82821, 0, 0);
			base.setChild(1, 82826, 0, 0);
			base.setChild(2, 82827, 0, 28);
			// x 140 is half the 280-pixel width, shared by the title and the footer text.
			base.setChild(3, 82823, 140, 8);
			base.setChild(4, 82824, 20, 44);
			// The divider at y 294 sits above the footer text at y 302.
			base.setChild(5, 82828, 0, 294);
			base.setChild(6, 82825, 140, 302);
			base.setChild(7, 82822, 0, 0);
			base.setChild(8, 82829, 258, 5);
	}
}
