/*
 * Builds three-part buttons from outline, background and label widgets, either as container
 * children or as fixed-height header panels on a WidgetBase screen constructed with 121000.
 */
package unnamed;

public class MenuScreen extends WidgetBase {

	public MenuScreen() {
		super(121000);
	}

	/**
	 * Fills three consecutive container slots and returns the next free one, so calls can be
	 * chained; starting at slot 4 returns 7. The 50x14 background sits 2 pixels inside the 54x18
	 * outline, with the label at its centre, x + 27.
	 */
	public static int addButton(Widget container, int slot, int outline, int background, int label, int x, int y, String text, String tooltip) {
		Widget outlineWidget = Widget.create(outline, 54, 18, 4864550, 0, true);
		outlineWidget.actionType = 0;
		container.addChild(slot++, outline, x, y);
		Widget bgWidget = Widget.create(background, 50, 14, 2055199, 0, true);
		bgWidget.actionType = 1;
		bgWidget.tooltip = tooltip;
		container.addChild(slot++, background, x + 2, y + 2);
		Widget.createText(label, 1, 16777215, true, text);
		container.addChild(slot++, label, x + 27, y + 9 - 5);
		return slot;
	}

	/**
	 * Unlike addButton, this places widgets on the screen itself at a fixed y of 296, with a
	 * 150x26 outline.
	 */
	public final void drawTitledPanel(int outline, int background, int label, int x, int headerColour,
			String title, String headerTip) {
		Widget outlineWidget = Widget.create(outline, 150, 26, 4864550, 0, true);
		outlineWidget.actionType = 0;
		place(outline, x, 296);
		Widget bgWidget = Widget.create(background, 146, 22, headerColour, 0, true);
		bgWidget.actionType = 1;
		bgWidget.tooltip = headerTip;
		place(background, x + 2, 298);
		Widget.createText(label, 1, 16777215, true, title);
		place(label, x + 75, 304);
	}
}
