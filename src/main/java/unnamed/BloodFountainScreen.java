/*
 * Builds bars and buttons for a WidgetBase screen constructed with 132000. A button is a
 * background rectangle, a frame inset by one pixel that carries the tooltip, and a label centred
 * horizontally.
 */
package unnamed;

public class BloodFountainScreen extends WidgetBase {

	public BloodFountainScreen() {
		super(132000);
	}

	public final void drawBar(int id, int x, int width) {
		// Zero or negative width creates no widget at all.
		if (width <= 0) return;
		Widget bar = Widget.create(id, width, 206, 1050118, 120, true);
		bar.actionType = 0;
		place(id, x, 32);
	}

	public final void drawTooltipButton(int frameId, int bgId, int labelId, String label, int x, int y, int width, int height, String tooltip) {
		Widget bg = Widget.create(bgId, width, height, 4857888, 0, false);
		bg.actionType = 0;
		place(bgId, x, y);
		Widget frame = Widget.create(frameId, width - 2, height - 2, 2760728, 0, true);
		frame.actionType = 1;
		frame.tooltip = tooltip;
		place(frameId, x + 1, y + 1);
		Widget.createText(labelId, 1, 16765573, true, label);
		place(labelId, x + width / 2, y + (height - 12) / 2);
	}
}
