/*
 * Holds 30 parallel reward entries (item id, quantity, tier) and five tier labels and colours,
 * plus helpers that create rect and text widgets at an offset. A tier value indexes chanceLabels
 * and chanceColors. For example, entry 8 (995 × 1000000) has tier 1, so it reads "10% Chance".
 */
package unnamed;

public class LootTable extends WidgetBase {

	public static final int[] chanceColors = new int[] { 10395294, 4182591, 16747546, 13778751, 13778898 };

	public static final String[] chanceLabels = new String[] { "85% Chance", "10% Chance", "3.5% Chance", "1% Chance",
			"0.5% Chance" };

	public static final int[] itemIds = new int[] { 995, 995, 30704, 30705, 30706, 30640, 30708, 30440, 995, 30707, 6199,
			23490, 30441, 30709, 28552, 30750, 995, 30711, 28553, 28551, 23951, 30710, 30620, 30442, 30008, 30053,
			31202, 30443, 30013, 22320 };

	public static final int[] itemQuantities = new int[] { 250000, 500000, 1, 1, 1, 1, 1, 1, 1000000, 1, 1, 1, 1, 1, 1, 1,
			5000000, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	public static final int[] itemTiers = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2,
			3, 3, 3, 3, 4, 4 };

	public LootTable() {
		super(128000);
	}

	public final void setOffsetPosition(int id, int x, int y) {
		// Every placement is shifted by (4, 17), so an offset of (0, 0) lands at (4, 17).
		setPosition(id, 4 + x, 17 + y);
	}

	public final void addSpriteAt(int id, int width, int height, int color, int offsetX, int offsetY) {
		Widget widget = Widget.createRect(id, width, height, color, 0, true);
		widget.mode = 0;
		// Clipping is enabled only when both sides are at least 12 px.
		widget.clipped = width >= 12 && height >= 12;
		setOffsetPosition(id, offsetX, offsetY);
	}

	public final void addTextAt(int id, int fontType, int textColor, boolean centered, String text, int offsetX,
			int offsetY) {
		Widget.createText(id, fontType, textColor, centered, text);
		setOffsetPosition(id, offsetX, offsetY);
	}

	public final void addTextLine(int id, int lineIndex, int textColor, String text, int offsetX, int offsetY) {
		// lineIndex is passed through as the font type, and the text is left-aligned.
		addTextAt(id, lineIndex, textColor, false, text, offsetX, offsetY);
	}
}
