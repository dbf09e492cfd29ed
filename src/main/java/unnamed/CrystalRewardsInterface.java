/*
 * Builds a tabbed rewards interface from widget ids counted up from 65400. Header widgets (title,
 * close button, four "Select" tab buttons with labels, points text) are created once, then
 * layoutButtons places them on each of three panels. The first panel holds a scrolling two-column
 * grid of 12 entries, and the second a grid of 24. Panel 65416 adds task widgets below the same
 * header.
 */
package unnamed;

public class CrystalRewardsInterface extends Widget {

	public static void buildRewardsInterface(Font2[] fonts) {
	
		int id = 65400;
		setSprite(id + 2, 529);
		addSpriteButton(id + 3, 107, 108, false);
		addText(id + 4, "Crystal Slayer Rewards", fonts, 2, 65535, true, true);

		addText(id + 14, "Paid for with Crystal Slayer points", fonts, 0, 10479848, true, true);

		// Rewards icon
		setIcon(id + 15, 1046);

		// Select
		addTextButton(id + 5, 531, "Select");

		// Select
		addTextButton(id + 6, 530, "Select");

		// Select
		addTextButton(id + 7, 530, "Select");

		// Select
		addTextButton(id + 17, 530, "Select");

		// Unlock
		addText(id + 8, "Unlock", fonts, 0, 65535, true, true);

		// Extend
		addText(id + 9, "Extend", fonts, 0, 65535, true, true);

		// Shop
		addText(id + 10, "Shop", fonts, 0, 65535, true, true);

		// Tasks
		addText(id + 18, "Tasks", fonts, 0, 65535, true, true);

		addText(id + 11, "Crystal Points: 0", fonts, 0, 65535, true, true);

		int index = 0;

		Widget rewardsTab = createPanel(id);

		rewardsTab.setType(15);
		// layoutButtons fills slots 0 to 13 with the shared header and returns 14, so the entry
		// container takes slot 14 at (19, 72).
		index = layoutButtons(rewardsTab);
		rewardsTab.addChild(index, id + 12, 19, 72);

		int promoContainer = id + 12;
		Widget promo = createPanel(promoContainer);
		promo.setType(48);
		index = 0;
		int offsetX = 0;
		int offsetY = 0;
		// Each entry's four widgets come from id bands 20 apart: button 65420+i, icon +20, name
		// +40, description +60. Child slots use bands of 12, so all buttons come first, then
		// icons, names and descriptions.
		int childId = 65420;
		int textSize = 0;
		int column = 0;
		// two entries per row
		while (index < 12) {
			// Each button carries 800 + index, so entry 5 gets 805.
			addButton(childId + index, promoContainer, 536, 537, "Unlock", 800 + index, 0, 4);
			addItemIcon(childId + 20 + index);
			addText(childId + 40 + index, "", fonts, 1, 65535, false, true);
			addText(childId + 60 + index, "", fonts, 0, 10479848, false, true);
			promo.addChild(index, childId + index, offsetX, offsetY);
			promo.addChild(12 + index, childId + 20 + index, 6 + offsetX, 3 + offsetY);
			promo.addChild(24 + index, childId + 40 + index, 60 + offsetX, 14 + offsetY);
			promo.addChild(36 + index, childId + 60 + index, 7 + offsetX, 39 + offsetY);
			index++;
			// textSize stays 0, so the column step is 227 and the row step is 87. For example,
			// entry 3 (row 1, column 1) lands at (227, 87).
			offsetX += 227 - textSize;
			column++;

			// After two entries the row is full, so x returns to 0 and y moves down one row.
			if (column == 2) {
				offsetX = 0;
				column = 0;
				offsetY += 87 - textSize;

			}
		}
		promo.width = 227 + 225;
		promo.height = 39 + 117 + 78;
		// 12 entries make six rows of 87, and 6 × 87 = 522.
		promo.scrollMax = 522;

		Widget xpTab = createPanel(id + 1);
		xpTab.setType(15);
		index = layoutButtons(xpTab);
		xpTab.addChild(index, id + 13, 19, 72);

		int xpContainer = id + 13;
		Widget xpRewards = createPanel(xpContainer);
		xpRewards.setType(96);
		index = 0;
		offsetX = 0;
		offsetY = 0;
		// This grid uses the same layout, but with id bands of 40 (65500, 65540, 65580, 65620) and
		// slot bands of 24. Its action values run from 820 to 843.
		childId = 65500;
		textSize = 0;
		column = 0;
		while (index < 24) {
			addButton(childId + index, xpContainer, 536, 537, "Extend", 820 + index, 0, 4);
			addItemIcon(childId + 40 + index);
			addText(childId + 80 + index, "", fonts, 1, 65535, false, true);
			addText(childId + 120 + index, "", fonts, 0, 10479848, false, true);
			xpRewards.addChild(index, childId + index, offsetX, offsetY);
			xpRewards.addChild(24 + index, childId + 40 + index, 6 + offsetX, 3 + offsetY);
			xpRewards.addChild(48 + index, childId + 80 + index, 60 + offsetX, 14 + offsetY);
			xpRewards.addChild(72 + index, childId + 120 + index, 7 + offsetX, 39 + offsetY);
			index++;
			offsetX += 227 - textSize;
			column++;

			if (column == 2) {
				offsetX = 0;
				column = 0;
				offsetY += 87 - textSize;
			}
		}

		xpRewards.width = 227 + 225;
		xpRewards.height = 39 + 117 + 78;
		// 24 entries make 12 rows, and 12 × 87 = 1044, which is double the first grid.
		xpRewards.scrollMax = 522 * 2;

		Font2[] CHAT_FONT = fonts;

		// task tab
		index = id + 260; // 65660
		addText(index + 3, "Current assignment:", CHAT_FONT, 1, 65535, true, true);		
		addText(id + 19, "None", CHAT_FONT, 2, 16777215, true, true);
		addText(index + 2, "", CHAT_FONT, 0, 10479848, true, true);
		addTextButton(index, 530, "Select");
		addText(index + 1, "Cancel task", CHAT_FONT, 0, 65535, true, true);

		Widget taskScroll = Widget.createPanel(65416); // TaskScroll
		taskScroll.setType(19);
		index = layoutButtons(taskScroll);
		// The task widgets go after the 14 header slots. Each of them is centred at x 253 except
		// the button, which sits at 210.
		taskScroll.addChild(index, 65663, 253, 93);
		taskScroll.addChild(index+1, 65419, 253, 113);
		taskScroll.addChild(index+2, 65662, 253, 143);
		taskScroll.addChild(index+3, 65660, 210, 173);
		taskScroll.addChild(index+4, 65661, 253, 177);		

	}

	/**
	 * Puts the shared header widgets (65402 onward) on whichever panel is given, in slots 0 to 13,
	 * and returns the next free slot.
	 */
	private static int layoutButtons(Widget taskScroll) {
		int index;

		index = 0;

		// title bar and 'close' button
		int nId = 65402;
		taskScroll.addChild(index, nId, 9, 13);
		taskScroll.addChild(index + 1, nId + 1, 469, 20);

		taskScroll.addChild(index + 2, nId + 2, 253, 19);
		taskScroll.addChild(index + 3, nId + 12, 253, 35);

		// icon
		taskScroll.addChild(index + 4, nId + 13, 25, 21);
		// buttons
		taskScroll.addChild(index + 5, nId + 3, 20, 49);
		taskScroll.addChild(index + 6, nId + 4, 106, 49);
		taskScroll.addChild(index + 7, nId + 5, 192, 49);
		taskScroll.addChild(index + 8, nId + 15, 278, 49);

		// text

		taskScroll.addChild(index + 9, nId + 6, 61, 53);
		taskScroll.addChild(index + 10, nId + 7, 147, 53);
		taskScroll.addChild(index + 11, nId + 8, 233, 53);
		taskScroll.addChild(index + 12, nId + 16, 319, 53);
		// nId + 9 is the points text (65411), placed at the right.
		taskScroll.addChild(index + 13, nId + 9, 429, 53);

		index += 14;
		return index;
	}

}
