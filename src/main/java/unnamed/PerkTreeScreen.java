/*
 * Builds the whole perk tree screen in one buildTree call: a header with currency text and filter
 * and navigation buttons, a scroll area holding the tree, and a detail panel for a chosen perk.
 * Layout comes from two parallel static tables, nodePositions for each node's grid cell and
 * nodeLinks for its parents. Links are drawn first as right-angled three-segment lines, then each
 * node's stacked box, all added to container 131060 at consecutive slots that the helper methods
 * return.
 */
package unnamed;

public class PerkTreeScreen extends WidgetBase {

	/**
	 * Grid cell of each node as {column, row}, with columns 0 to 6 and rows 0 to 14; the index is
	 * the node id used by nodeLinks and by the 133000-range widget ids.
	 */
	private static final int[][] nodePositions = { { 3, 0 }, { 0, 1 }, { 2, 1 }, { 4, 1 }, { 6, 1 },
			{ 0, 2 }, { 0, 3 }, { 2, 2 }, { 2, 3 }, { 4, 2 }, { 4, 3 }, { 6, 2 }, { 6, 3 },
			{ 0, 4 }, { 2, 4 }, { 4, 4 }, { 6, 4 }, { 0, 5 }, { 0, 6 }, { 2, 5 }, { 2, 6 },
			{ 4, 5 }, { 4, 6 }, { 6, 5 }, { 0, 7 }, { 2, 7 }, { 4, 7 }, { 6, 6 }, { 0, 8 },
			{ 0, 9 }, { 2, 8 }, { 2, 9 }, { 4, 8 }, { 6, 8 }, { 6, 9 }, { 0, 10 }, { 2, 10 },
			{ 4, 9 }, { 0, 11 }, { 0, 12 }, { 0, 13 }, { 2, 11 }, { 2, 12 }, { 4, 12 },
			{ 3, 14 }, { 6, 7 } };
	/**
	 * Parents of each node, indexed like nodePositions, so both tables must keep the same length;
	 * node 0 has none. The lengths sum to 63 links.
	 */
	private static final int[][] nodeLinks = { {}, { 0 }, { 0 }, { 0 }, { 0 }, { 1 }, { 1 },
			{ 2 }, { 2 }, { 3 }, { 3 }, { 4 }, { 4 }, { 5 }, { 7 }, { 3 }, { 11 }, { 13 }, { 6 },
			{ 14 }, { 8 }, { 10 }, { 15 }, { 12 }, { 13, 6 }, { 8, 7 }, { 9, 22 }, { 16, 12 },
			{ 17 }, { 18 }, { 19 }, { 19, 20 }, { 21, 26 }, { 11, 23 }, { 27 }, { 24 },
			{ 30, 31 }, { 32, 26 }, { 29, 28 }, { 28, 21 }, { 39, 38, 33 }, { 36, 30 }, { 41 },
			{ 38, 30, 37 }, { 43, 41, 40 }, { 14 } };
	/**
	 * 46 nodes; ids add the node index to 100-wide ranges, so this must stay below 100.
	 */
	public static final int NODE_COUNT = nodePositions.length;

	public PerkTreeScreen() {
		super(131000);
	}

	public final void buildTree() {
		int lineCount = 0;
		// Resets the inherited nextIndex to 131001, the first id built below.
		nextIndex = 131001;
		Widget.create(131001, 500, 330, 1313547, 0, true);
		place(131001, 0, 0);
		Widget.create(131002, 500, 330, 9051935, 0, false);
		place(131002, 0, 0);
		Widget.create(131003, 500, 20, 853510, 0, true);
		place(131003, 0, 0);
		Widget.create(131004, 500, 1, 9051935, 0, true);
		place(131004, 0, 20);
		Widget.createText(131005, 1, 16765573, true, "Blood Fountain Perk Tree");
		place(131005, 250, 4);
		Widget.createIcon(131006, 24, 25, true);
		place(131006, 478, 1);
		drawLabeledButton(131007, 131008, 131009, -1, "Back", 6, 3, 46, "Return to the Blood Fountain", 2760728);
		Widget.createText(131010, 0, 11576204, false, "Blood Money: 0");
		place(131010, 6, 22);
		Widget.createText(131011, 0, 11576204, false, "Blood Shards: 0");
		place(131011, 134, 22);
		Widget.createText(131012, 0, 11576204, false, "Blood Diamonds: 0");
		place(131012, 256, 22);
		Widget.createText(131013, 0, 3394611, false, "Unlocked: 0/47");
		place(131013, 408, 22);
		Widget.create(131014, 488, 1, 4857888, 0, true);
		place(131014, 6, 33);
		String[] filterLabels = { "All", "PvP", "PvM", "Surv", "Econ" };
		// Each filter button takes four ids from 131020, and the fourth is its highlight layer;
		// with a 47-pixel step and width 44, i = 4 uses ids 131036 to 131039 and spans x 194 to
		// 238.
		for (int i = 0; i < 5; i++) {
			int id = 131020 + i * 4;
			drawLabeledButton(id, id + 1, id + 2, id + 3, filterLabels[i], 6 + i * 47, 34, 44,
					"Show " + filterLabels[i] + " perks", 2758680);
		}
		drawLabeledButton(131040, 131041, 131042, -1, "Centre", 251, 34, 74, "Centre the view on the tree", 2760728);
		drawLabeledButton(131044, 131045, 131046, -1, "Available", 329, 34, 74, "Jump to a perk you can unlock", 2760728);
		drawLabeledButton(131048, 131049, 131050, -1, "Start", 407, 34, 74, "Jump to Blood Vengeance", 2760728);
		drawProgressBar(131015, 4, 50, 480, 176);
		drawProgressBar(131016, 6, 227, 488, 100);
		PerkTreeScreen tree = this;
		Widget points = Widget.get(131060);
		for (int[] ints : nodeLinks)
			lineCount += ints.length;
		// Six slots per link and ten per node: 63 links and 46 nodes need 378 + 460 = 838 slots,
		// exactly what the two loops fill.
		Widget.allocateChildren(lineCount * 6 + NODE_COUNT * 10, points);
		points.width = 476;
		points.height = 172;
		// Node 0 at row 0 sits at y 880 and its box ends at 926, inside this 938 range.
		points.scrollMax = 938;
		points.scrollPositionX = 0;
		points.scrollPosition = 0;
		points.scrollOffset = 0;
		points.scrollableX = true;
		points.scrollableY = true;
		tree.place(131060, 6, 52);
		int slot = 0;
		lineCount = 0;
		for (int node = 0; node < NODE_COUNT; node++) {
			for (int i = 0; i < nodeLinks[node].length; i++) {
				int parent = nodeLinks[node][i];
				// Adding 58, half a 116-wide box, centres each line; it leaves the child's bottom
				// edge (+46) and ends at the parent's top.
				int parentX = columnX(parent) + 58;
				int parentY = rowY(parent);
				int childX = columnX(node) + 58;
				int childY = rowY(node) + 46;
				// The bend sits 8 pixels below the child's box, clamped to the parent's top. For
				// node 1 under node 0: childX 64, childY 864, parentX 238, parentY 880, so midY
				// 872, vertical 8, horizontal 176 from x 63, lowerV 8.
				int midY = childY + Math.max(2, 8);
				if (midY > parentY)
					midY = parentY;
				// The horizontal is at least 2 wide, so it still covers the 2-wide verticals when
				// both nodes share a column.
				int vertical = Math.max(1, midY - childY);
				int horizontal = Math.max(2, Math.abs(parentX - childX) + 2);
				int lowerV = Math.max(1, parentY - midY);
				// each link is three segments, drawn once plain and once as a highlighted overlay
				slot = addPerkNode(points, slot, 134200 + lineCount, 2, vertical, 6956582, childX - 1, childY, false);
				slot = addPerkNode(points, slot, 134100 + lineCount, horizontal, 2, 6956582, Math.min(parentX, childX) - 1, midY - 1, false);
				slot = addPerkNode(points, slot, 134000 + lineCount, 2, lowerV, 6956582, parentX - 1, midY, false);
				// Overlay ids sit 300 above their plain twins, so 134500 pairs with 134200; 63
				// links fit each 100-wide range.
				slot = addPerkNode(points, slot, 134500 + lineCount, 2, vertical, 14696512, childX - 1, childY, true);
				slot = addPerkNode(points, slot, 134400 + lineCount, horizontal, 2, 14696512, Math.min(parentX, childX) - 1, midY - 1, true);
				slot = addPerkNode(points, slot, 134300 + lineCount, 2, lowerV, 14696512, parentX - 1, midY, true);
				lineCount++;
			}
		}
		// Ten children per node in a fixed slot order, ending with a Select button the full size
		// of the box.
		for (int node = 0; node < NODE_COUNT; node++) {
			int x = columnX(node);
			int y = rowY(node);
			Widget rect = Widget.create(133000 + node, 116, 46, 2363922, 30, true);
			rect.actionType = 0;
			points.addChild(slot++, 133000 + node, x, y);
			slot = addPanel(points, slot, 133100 + node, 6961208, x, y);
			slot = addPanel(points, slot, 133200 + node, 14696512, x, y);
			slot = addPanel(points, slot, 133300 + node, 16765573, x, y);
			// The border is 4 pixels larger each way and offset by -2, so it frames the 116x46
			// box.
			Widget border = Widget.create(133400 + node, 120, 50, 16774352, 0, false);
			border.actionType = 0;
			border.selected = true;
			points.addChild(slot++, 133400 + node, x - 2, y - 2);
			Widget.createContainer(133500 + node, 1, 1, 0, 0, false, false,
					new String[] { null, null, null, null, null });
			Widget.widgets[133500 + node].width = 22;
			Widget.widgets[133500 + node].height = 22;
			points.addChild(slot++, 133500 + node, x + 4, y + 5);
			Widget.createText(133600 + node, 0, 16777215, false, "");
			points.addChild(slot++, 133600 + node, x + 30, y + 4);
			Widget.createText(133700 + node, 0, 16777215, false, "");
			points.addChild(slot++, 133700 + node, x + 30, y + 16);
			Widget.createText(133800 + node, 0, 11576204, false, "");
			points.addChild(slot++, 133800 + node, x + 4, y + 31);
			Widget.createButton(133900 + node, "", "Select", Widget.selectSprite, 1,
					16777215, false, 116, 46);
			points.addChild(slot++, 133900 + node, x, y);
		}
		tree = this;
		// The detail panel below the tree starts at y 228; its text lines start empty, except for
		// the heading.
		Widget.createContainer(131070, 1, 1, 0, 0, false, false,
				new String[] { null, null, null, null, null });
		Widget.widgets[131070].width = 22;
		Widget.widgets[131070].height = 22;
		tree.place(131070, 12, 228);
		Widget.createText(131071, 1, 16765573, false, "Select a perk");
		tree.place(131071, 38, 228);
		Widget.createText(131081, 0, 11576204, false, "");
		tree.place(131081, 38, 239);
		Widget.createText(131072, 0, 11576204, false, "");
		tree.place(131072, 202, 239);
		Widget.createText(131073, 0, 11576204, false, "");
		tree.place(131073, 38, 252);
		Widget.createText(131074, 0, 11576204, false, "");
		tree.place(131074, 38, 263);
		Widget.createText(131075, 0, 11576204, false, "");
		tree.place(131075, 38, 274);
		Widget.createText(131076, 0, 11576204, false, "");
		tree.place(131076, 38, 285);
		Widget.createText(131077, 0, 16765573, false, "");
		tree.place(131077, 12, 295);
		Widget.createText(131078, 0, 16765573, false, "");
		tree.place(131078, 192, 295);
		Widget.createText(131079, 0, 11576204, false, "");
		tree.place(131079, 12, 305);
		Widget.createText(131080, 0, 11576204, false, "");
		tree.place(131080, 12, 315);
		// The unlock control has a 130x20 border, a 128x18 face inset by 1 carrying the tooltip,
		// and a same-sized actionType 0 layer; its label is centred at 426 = 362 + 128 / 2.
		Widget unlockBorder = Widget.create(131091, 130, 20, 4857888, 0, true);
		unlockBorder.actionType = 0;
		tree.place(131091, 361, 228);
		Widget unlockButton = Widget.create(131090, 128, 18, 2055199, 0, true);
		unlockButton.actionType = 1;
		unlockButton.tooltip = "Unlock perk";
		tree.place(131090, 362, 229);
		Widget unlockHover = Widget.create(131093, 128, 18, 3815994, 0, true);
		unlockHover.actionType = 0;
		tree.place(131093, 362, 229);
		Widget.createText(131092, 0, 16777215, true, "Unlock Perk");
		tree.place(131092, 426, 233);
		Widget toggleBorder = Widget.create(131096, 130, 20, 4857888, 0, true);
		toggleBorder.actionType = 0;
		toggleBorder.selected = true;
		tree.place(131096, 361, 250);
		Widget toggleButton = Widget.create(131095, 128, 18, 2760728, 0, true);
		toggleButton.actionType = 1;
		toggleButton.tooltip = "Toggle perk";
		toggleButton.selected = true;
		tree.place(131095, 362, 251);
		Widget.createText(131097, 0, 16777215, true, "");
		tree.place(131097, 426, 255);
	}

	/**
	 * Column 0 to 6 maps to x 6 to 354 in 58-pixel steps, half a box width, so adjacent columns
	 * overlap.
	 */
	private static int columnX(int node) {
		return 6 + nodePositions[node][0] * 58;
	}

	/**
	 * The row is inverted, so row 0 lands at y 880 and row 14 at y 12, and the tree grows upward
	 * from its root; rows 62 apart leave 16 pixels under each box for bends.
	 */
	private static int rowY(int node) {
		return 12 + (14 - nodePositions[node][1]) * 62;
	}

	/**
	 * Sizes below 1 are raised to 1; the method returns slot + 1.
	 */
	private static int addPerkNode(Widget container, int slot, int id, int width, int height, int colour, int x,
			int y, boolean selected) {
		Widget node = Widget.create(id, Math.max(1, width), Math.max(1, height), colour, 0, true);
		node.actionType = 0;
		node.selected = selected;
		container.addChild(slot, id, x, y);
		return slot + 1;
	}

	private static int addPanel(Widget container, int slot, int id, int colour, int x, int y) {
		Widget panel = Widget.create(id, 116, 46, colour, 0, false);
		panel.actionType = 0;
		panel.selected = true;
		container.addChild(slot, id, x, y);
		return slot + 1;
	}

	/**
	 * A zero or negative size creates no widget.
	 */
	private void drawProgressBar(int id, int x, int y, int width, int height) {
		if (width <= 0 || height <= 0) return;
		Widget bar = Widget.create(id, width, height, 1050118, 90, true);
		bar.actionType = 0;
		place(id, x, y);
	}

	/**
	 * A 15-high button whose frame, inset by 1, carries the tooltip; a highlight covers the frame
	 * only when selectId is not -1, and the label is centred at x + width / 2, three pixels down.
	 */
	private void drawLabeledButton(int frameId, int bgId, int labelId, int selectId, String label, int x, int y,
			int width, String tooltip, int frameColour) {
		Widget bg = Widget.create(bgId, width, 15, 4857888, 0, true);
		bg.actionType = 0;
		place(bgId, x, y);
		Widget frame = Widget.create(frameId, width - 2, 13, frameColour, 0, true);
		frame.actionType = 1;
		frame.tooltip = tooltip;
		place(frameId, x + 1, y + 1);
		if (selectId != -1) {
			Widget highlight = Widget.create(selectId, width - 2, 13, 8005158, 0, true);
			highlight.actionType = 0;
			highlight.selected = true;
			place(selectId, x + 1, y + 1);
		}
		Widget.createText(labelId, 0, 16777215, true, label);
		place(labelId, x + width / 2, y + 2 + 1);
	}
}
