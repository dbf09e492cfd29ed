/*
 * Builds a scratch-card board. drawScratchBoard stacks five widgets per tile over a 3x3 grid, each
 * kind in its own id range, then adds a text line and a "SCRATCH ALL" button through drawButton.
 * Every per-tile id base needs nine free ids. The other helpers place vertical labels and plain or
 * translucent rects.
 */
package unnamed;

public class ScratchBoardInterface extends WidgetBase {

	public static final int[] tileColors = new int[] { 3394611, 10329501, 4891647, 10329501, 3394611, 4891647, 3394611,
			10329501, 3394611, 4891647, 10329501, 3394611, 4891647, 10329501, 4891647, 11559423, 16756275 };

	public ScratchBoardInterface() {
		super(124000);
	}

	public final void drawScratchBoard(int BoardX, int BoardY, int index, int cornerButton, int baseIndex, int icon,
			int bodyIndex, int border, int leftButton, int leftButtonBody, int leftButtonIndex, int tileColor) {

		// 3x3 grid of tiles
		for (int size = 0; size < 9; size++) {
			// Tiles are 42 px on a 46 px pitch. For example, tile 5 is column 2, row 1, giving x =
			// BoardX + 92 and y = 102. BoardY is used as the id base of the tile rects.
			int rectX = size % 3;
			int rectY = size / 3;
			int x = BoardX + rectX * 46;
			int y = 56 + rectY * 46;
			Widget rect = Widget.createRect(BoardY + size, 42, 42, tileColor, 0, true);
			rect.mode = 0;
			setPosition(BoardY + size, x, y);
			Widget.createButton(index + size, 1, 1, 0, 0, false, false, new String[] {null, null, null, null, null});
			Widget.widgets[index + size].width = 28;
			Widget.widgets[index + size].height = 28;
			// The 28 px click area is inset 7 px, which centres it in the 42 px tile.
			setPosition(index + size, x + 7, y + 7);
			Widget.setSprite(cornerButton + size, 6015);
			Widget buttonLayer = Widget.widgets[cornerButton + size];
			buttonLayer.mode = 1;
			buttonLayer.tooltip = "Scratch";
			buttonLayer.showTooltip = true;
			buttonLayer.width = 40;
			buttonLayer.height = 40;
			setPosition(cornerButton + size, x + 1, y + 1);
			Widget.createText(baseIndex + size, 1, 3355443, true, "");
			// The tile text is centred horizontally at x + 21 and placed 6 px above the tile's
			// midpoint.
			setPosition(baseIndex + size, x + 21, (y + 21) - 6);
			Widget rect2 = Widget.createRect(icon + size, 42, 42, 16764992, 150, true);
			rect2.mode = 0;
			rect2.disabled = true;
			setPosition(icon + size, x, y);
		}

		Widget.createText(bodyIndex, 1, 16765573, true, "");
		setPosition(bodyIndex, border, 198);
		// Width 134 equals three 42 px tiles plus two 4 px gaps, so the button spans the grid.
		drawButton(leftButton, leftButtonBody, leftButtonIndex, BoardX, 214, 134, "SCRATCH ALL",
				"Scratch all remaining tiles on this board");
	}

	/**
	 * The first id is the 20 px outer rect, the second a 2 px inset inner rect carrying the
	 * tooltip, and the third the label centred at x + width / 2.
	 */
	public final void drawButton(int leftButtonIndex, int rightButton, int leftButton, int x, int y, int width, String title,
			String tooltip) {
		Widget rect = Widget.createRect(leftButtonIndex, width, 20, 13214283, 0, true);
		rect.mode = 0;
		setPosition(leftButtonIndex, x, y);
		Widget rect2 = Widget.createRect(rightButton, width - 4, 16, 7033359, 0, true);
		rect2.mode = 1;
		rect2.tooltip = tooltip;
		rect2.textColor = 10254100;
		setPosition(rightButton, x + 2, y + 2);
		Widget.createText(leftButton, 1, 16771504, true, title);
		// This overrides the colour passed to createText, so the label is drawn in 16777215.
		Widget.widgets[leftButton].textColor = 16777215;
		setPosition(leftButton, x + width / 2, y + 4);
	}

	public final void drawLabel(int baseIndex, String title, int x) {
		// one character per line, drawn vertically
		for (int index = 0; index < title.length(); index++) {
			Widget.createText(baseIndex + index, 1, 16765573, true, String.valueOf(title.charAt(index)));
			setPosition(baseIndex + index, x, 81 + index * 12);
		}

	}

	public final void drawRect(int nextIndex, int x, int y, int width, int height) {
		// A non-positive size creates nothing, leaving nextIndex unused.
		if (width <= 0 || height <= 0) {
			return;
		} else {
			Widget rect = Widget.createRect(nextIndex, width, height, 13214283, 0, false);
			rect.mode = 0;
			setPosition(nextIndex, x, y);
			return;
		}
	}

	public final void drawTranslucentRect(int nextIndex, int x, int y, int width, int height, int color) {
		if (width <= 0 || height <= 0) {
			return;
		} else {
			Widget rect = Widget.createRect(nextIndex, width, height, color, 120, true);
			rect.mode = 0;
			setPosition(nextIndex, x, y);
			return;
		}
	}

}
