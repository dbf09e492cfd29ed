/*
 * Places components inside group 129000 through setOffset, which shifts every position by (66,
 * 74). addComponent builds a transparent sprite that gets a border only when both sides are at
 * least 12, and addTextComponent fixes text at x 190.
 */
package unnamed;

public class GenieStorageWidgetGroup extends WidgetBase {
	public GenieStorageWidgetGroup() {
		super(129000);
	}

	public final void setOffset(int id, int x, int y) {
		placeChild(id, 66 + x, 74 + y);
	}

	public final void addComponent(int id, int width, int height, int spriteId, int x, int y) {
		Widget component = Widget.createComponent(id, width, height, spriteId, 0, true);
		component.opacity = 0;
		component.hasBorder = width >= 12 && height >= 12;
		setOffset(id, x, y);
	}

	public final void addTextComponent(int id, int fontSize, int color, String text, int y) {
		Widget.createTextComponent(id, fontSize, color, true, text);
		setOffset(id, 190, y);
	}
}
