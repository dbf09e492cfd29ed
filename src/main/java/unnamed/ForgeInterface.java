/*
 * Builds the 308×270 widget tree stored at 86200: a back button, attempt and success counters, a
 * scrollable grid of 30 requirement slots, a success-rate line, a single result slot and a Forge
 * button. Each framed element is a filled rect plus a same-sized outline rect at the same
 * position, with the button, text or item grid placed on top. All text widgets start with fixed
 * placeholder values such as "Attempts: 0" and "Success rate: 100%".
 */
package unnamed;

public final class ForgeInterface extends Widget {

	public static void buildForgeWindow(Font2[] fonts) {
		Widget root = create(86200);
		root.type = 0;
		root.width = 308;
		root.height = 270;

		addRect(86201, 308, 270, 0x0E1119, 0, true);
		addRect(86202, 308, 270, 0x6B5E4F, 0, false);
		addRect(86228, 16, 16, 0x3E3529, 0, true);
		addRect(86229, 16, 16, 0x6B5E4F, 0, false);
		addButton(86203, "Return to item list", 16, 16);
		addText(86204, "X", fonts, 1, 0xFF4444, true, true);
		widgets[86204].width = 16;
		widgets[86204].height = 16;
		widgets[86204].bold = true;

		addText(86205, "Attempts: 0", fonts, 0, 0xE5C99B, false, true);
		addText(86206, "Successes: 0", fonts, 0, 0xE5C99B, false, true);
		addText(86207, "Required items to forge...", fonts, 1, 0xFF981F, true, true);
		widgets[86207].width = 308;
		widgets[86207].bold = true;

		addRect(86208, 288, 120, 0x07090E, 0, true);
		addRect(86209, 288, 120, 0x6B5E4F, 0, false);

		Widget requirements = create(86230);
		requirements.type = 0;
		requirements.width = 266;
		requirements.height = 112;
		requirements.scrollPositionX = 0;
		requirements.contentType = 0;
		requirements.fixed = true;
		requirements.scrollMax = 184;
		// Thirty one-cell item grids, ids 86240 to 86269, each sized 32×32.
		for (int slot = 0; slot < 30; slot++) {
			int id = 86240 + slot;
			addItemGrid(id, 1, 1, 0, 0, false, true, new String[]{null, null, null, null, null});
			widgets[id].width = 32;
			widgets[id].height = 32;
		}
		// Math.max(2, 31) is always 31, so the first column starts 31px in; the last slot, 29,
		// lands at x 31 + 5×34 = 201 and y 2 + 4×36 = 146.
		int spacing = Math.max(2, 31);
		requirements.allocateChildren(30);
		// 6 columns of 34px, rows of 36px
		for (int slot = 0; slot < 30; slot++) {
			requirements.setChild(slot, 86240 + slot, spacing + slot % 6 * 34, 2 + slot / 6 * 36);
		}

		addText(86220, "Success rate: 100%", fonts, 0, 0xFFD285, true, true);
		widgets[86220].width = 308;
		addRect(86221, 38, 38, 0x161A22, 0, true);
		addRect(86222, 38, 38, 0x6B5E4F, 0, false);
		addItemGrid(86223, 1, 1, 0, 0, false, false, new String[]{null, null, null, null, null});
		widgets[86223].width = 32;
		widgets[86223].height = 32;

		addRect(86224, 110, 24, 0x3E3529, 0, true);
		addRect(86225, 110, 24, 0x6B5E4F, 0, false);
		// addButton takes the height before the width: 110 wide and 24 tall, like the rectangles
		// around it.
		addButton(86226, "Forge", 24, 110);
		addText(86227, "Forge", fonts, 1, 0xFFD285, true, true);
		widgets[86227].width = 110;
		widgets[86227].bold = true;

		// Twenty fixed indexes, 0 to 19, are written below. Each fill rect is listed before its
		// outline and before the button or text that shares its position.
		root.allocateChildren(20);
		root.setChild(0, 86201, 0, 0);
		root.setChild(1, 86202, 0, 0);
		root.setChild(2, 86228, 8, 6);
		root.setChild(3, 86229, 8, 6);
		root.setChild(4, 86203, 8, 6);
		// The X label sits 1px lower than the 16×16 button it covers.
		root.setChild(5, 86204, 8, 7);
		root.setChild(6, 86205, 155, 10);
		root.setChild(7, 86206, 230, 10);
		root.setChild(8, 86207, 0, 30);
		root.setChild(9, 86208, 10, 48);
		root.setChild(10, 86209, 10, 48);
		root.setChild(11, 86230, 14, 52);
		root.setChild(12, 86220, 0, 176);
		// The 38px result frame at (135, 192) holds the 32px item grid, inset 3px at (138, 195).
		root.setChild(13, 86221, 135, 192);
		root.setChild(14, 86222, 135, 192);
		root.setChild(15, 86223, 138, 195);
		root.setChild(16, 86224, 99, 236);
		root.setChild(17, 86225, 99, 236);
		root.setChild(18, 86226, 99, 236);
		root.setChild(19, 86227, 99, 242);
	}

	private ForgeInterface() {
	}
}
