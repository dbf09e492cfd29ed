/*
 * Builds the price tracker panel: a title, a history button, deposit and withdraw buttons with
 * labels, and a scrolling list of six rows. Each row shows a background sprite, a name, a price
 * and an icon, filled with placeholder text "Name i" and "Price i". List children are grouped by
 * kind rather than by row, and an overlay takes the last list slot.
 */
package unnamed;

public class PriceTrackerInterface extends Widget {

	public PriceTrackerInterface() {
		super();
	}

	public static void populatePriceTracker(Font2[] fonts) {
		Widget container = createInterface(57850);
			addText(57851, "Crypto price tracker", fonts, 2, 0xff9040, true, true);
			addHoverButton(57853, "View transaction history", 2436, 2437, 250);
			addSprite(57854, 2440);

		Widget listContainer = createInterface(57880);
			// 25 slots: four kinds times six rows gives 24, plus the overlay at index 24.
			listContainer.setChildCount(25);
			listContainer.scrollPosition = 0;
			listContainer.contentOffset = 0;
			listContainer.width = 171;
			listContainer.height = 165;
			// Six rows at a 55-pixel step give 330.
			listContainer.scrollMax = 6 * 55;

			int firstOffset = 0;
			for (int i = 0; i < 6; i++) {
				// All six rows share sprite id 57866, re-added each pass and placed at each row's
				// offset.
				addSprite(57866, 2433);
				addText(57881 + i, "Name "+i, fonts, 1, 0xff9040, true, true);
				addText(57891 + i, "Price "+i, fonts, 0, 0xffffff, true, true);
				addSprite(57901 + i, 2439);

				/* Pos and add */
				listContainer.setChild(i, 57866, 0, firstOffset);
				// Slots 0-5 hold backgrounds, 6-11 names, 12-17 prices and 18-23 icons; row 2
				// (offset 110) puts its name at y 118 and its price at y 143.
				listContainer.setChild(6 + i, 57881 + i, 106, firstOffset + 8);
				listContainer.setChild(12 + i, 57891 + i, 106, firstOffset + 33);
				listContainer.setChild(18 + i, 57901 + i, 11, firstOffset + 11);

				firstOffset += 55;
			}

			addOverlay(57900, 1, 40, 13, 43);
			listContainer.setChild(24, 57900, 8, 2);

		addHoverButton(57861, "Withdraw $SCAPE", 2434, 2435, 250);
		addText(57862, "Withdraw <col=ff9040>$SCAPE", fonts, 0, 0xffffff, true, true);
		addHoverButton(57859, "Deposit $SCAPE", 2434, 2435, 250);
		addText(57860, "Deposit <col=ff9040>$SCAPE", fonts, 0, 0xffffff, true, true);

		addSprite(57863, 132);
			container.setChildCount(10);
			container.setChild(0, 57863, 0, 27);
			container.setChild(1, 57851, 93, 6);
			container.setChild(2, 57880, 1, 30);
			container.setChild(3, 57859, 65, 207);
			container.setChild(4, 57860, 121, 211);
			container.setChild(5, 57861, 65, 231);
			container.setChild(6, 57862, 121, 235);
			// Sprite 57863 is used twice, at y 27 and y 195.
			container.setChild(7, 57863, 0, 195);
			container.setChild(8, 57853, 16, 214);
			container.setChild(9, 57854, 20, 218);
	}
}
