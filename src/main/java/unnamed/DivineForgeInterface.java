/*
 * Builds the widget tree stored at 86000: a 488×300 panel with a title bar and close button, a
 * left column of category buttons, a scrollable six-column grid of 72 item slots, and a row of
 * five select buttons. Every piece is first created by id with the add helpers and only then
 * attached to its parent with setChild. The count passed to allocateChildren has to equal the
 * number of setChild calls that follow. logOpenState prints the same type and child-count summary
 * for whatever widget currently sits at 86000.
 */
package unnamed;

public final class DivineForgeInterface extends Widget {

	private static final String[] forgeCategoryNames = {
			"Weaponry",
			"Equipment",
			"Accessories",
			"Skills",
			"Miscellaneous",
			"Event Weapons"
	};

	public static void buildDivineForge(Font2[] fonts) {
		Widget root = create(86000);
		root.type = 0;
		root.width = 488;
		root.height = 300;

		addRect(86001, 488, 300, 0x140F09, 0, true);
		addRect(86002, 488, 300, 0xC9A227, 0, false);
		addRect(86003, 488, 22, 0x0D0A06, 0, true);
		addRect(86004, 488, 1, 0xC9A227, 0, true);
		addText(86005, "Divine Forge", fonts, 2, 0xFFD285, true, true);
		widgets[86005].width = 488;
		widgets[86005].bold = true;
		addButton(86006, "Close", 18, 18);
		addText(86007, "X", fonts, 1, 0xFF5040, true, true);
		widgets[86007].width = 18;

		addRect(86008, 104, 274, 0x0D0A06, 0, true);
		addRect(86009, 1, 274, 0xC9A227, 0, true);

		for (int i = 0; i < 14; i++) {
			// Slots 6 to 13 have no name, so the first text argument becomes empty and the second
			// reads "Category 7" through "Category 14".
			String category = i < forgeCategoryNames.length ? forgeCategoryNames[i] : "";
			String label = i < forgeCategoryNames.length ? forgeCategoryNames[i] : "Category " + (i + 1);
			addRect(86025 + i, 96, 32, 0x241A10, 0, true);
			addRect(86040 + i, 96, 32, 0x9A7D2E, 0, false);
			addTextButton(86010 + i, category, label, fonts, 0, 0xFFD285, true, 96, 32);
			widgets[86010 + i].bold = true;
			widgets[86010 + i].textColor = 0xFFFFFF;
		}

		Widget modelView = create(86500);
		modelView.type = 0;
		modelView.width = 360;
		modelView.height = 240;
		modelView.scrollPositionX = 0;
		modelView.contentType = 0;
		modelView.locked = true;
		modelView.scrollable = true;
		// The grid below is 12 rows of 60px, which is 720px of content scrolled inside a 240px
		// tall view.
		modelView.scrollMax = 724;

		for (int i = 0; i < 72; i++) {
			addRect(86300 + i, 56, 56, 0x1E1710, 0, true);
			addRect(86400 + i, 56, 56, 0xA0812A, 0, false);
			addItemGrid(86120 + i, 1, 1, 0, 0, true, false, new String[]{null, null, null, null, null});
			widgets[86120 + i].width = 48;
			widgets[86120 + i].height = 48;
		}

		String[] selectLabels = {"Melee", "Range", "Magic", "", ""};
		for (int i = 0; i < 5; i++) {
			addRect(86060 + i, 72, 18, 0x241A10, 0, true);
			addTextButton(86054 + i, selectLabels[i], "Select", fonts, 1, 0xFFD285, true, 72, 18);
			widgets[86054 + i].bold = true;
			widgets[86054 + i].textColor = 0xFFFFFF;
		}

		// 62 = 9 frame widgets + 14 category slots × 3 + the grid view + 5 select buttons × 2,
		// matching the setChild calls below.
		root.allocateChildren(62);
		int index = 0;
		root.setChild(index++, 86001, 0, 0);
		root.setChild(index++, 86002, 0, 0);
		root.setChild(index++, 86003, 0, 0);
		root.setChild(index++, 86004, 0, 21);
		root.setChild(index++, 86005, 0, 5);
		root.setChild(index++, 86006, 466, 2);
		root.setChild(index++, 86007, 466, 4);
		root.setChild(index++, 86008, 4, 24);
		root.setChild(index++, 86009, 108, 24);
		for (int i = 0; i < 14; i++) {
			int y = 30 + i * 36;
			// unused category slots are moved out of view
			if (i >= forgeCategoryNames.length) {
				y = -9999;
			}
			root.setChild(index++, 86025 + i, 6, y);
			root.setChild(index++, 86040 + i, 6, y);
			// Text sits 10px below its slot's top, while parked slots get no offset, so all three
			// of their widgets stay at -9999.
			root.setChild(index++, 86010 + i, 6, y + (y == -9999 ? 0 : 10));
		}
		root.setChild(index++, 86500, 110, 46);

		modelView.allocateChildren(72 * 3);
		int modelIndex = 0;
		for (int i = 0; i < 72; i++) {
			// The grid has six columns of 60px: slot 13 is column 1, row 2, with origin (60, 120),
			// and its item grid is inset 4px to (64, 124).
			int x = i % 6;
			int y = i / 6;
			int originX = x * 60;
			int originY = y * 60;
			modelView.setChild(modelIndex++, 86300 + i, originX, originY);
			modelView.setChild(modelIndex++, 86400 + i, originX, originY);
			modelView.setChild(modelIndex++, 86120 + i, originX + 4, originY + 4);
		}

		for (int i = 0; i < 5; i++) {
			// Select buttons step 76px from x=110, so the fifth starts at 414, and each label sits
			// 3px below its 26px-high background.
			int x = 110 + i * 76;
			root.setChild(index++, 86060 + i, x, 26);
			root.setChild(index++, 86054 + i, x, 29);
		}

		System.out.println("[TITAN-FORGE-UNPACK] cache[86000] type=" + root.type
				+ " children=" + (root.children == null ? "null" : root.children.length));
	}

	/**
	 * Prints NULL if no widget is stored at 86000.
	 */
	public static void logOpenState() {
		Widget root = widgets[86000];
		System.out.println("[TITAN-FORGE-VERIFY-OPEN] cache[86000] = "
				+ (root == null ? "NULL" : "type=" + root.type + " children=" + (root.children == null ? "null" : root.children.length)));
	}

	private DivineForgeInterface() {
	}
}
