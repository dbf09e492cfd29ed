package unnamed;

public class TierPanel extends WidgetBase {

	// Each tier uses five consecutive child ids starting at 119710.
	private static int tierSlotId(int tierIndex, int slotOffset) {
		return 119710 + (tierIndex * 5) + slotOffset;
	}

	public TierPanel() {
		super(119700);
	}

	public final void buildTiers() {
		int x = 6;

		for (int i = 0; i < 3; i++) {
			// Per tier, slots 0 and 1 are stacked background states, both hidden at first; slots 3
			// and 4 are two colourings of the same label at the same spot.
			Widget t = createWidget(tierSlotId(i, 0), 76, 18, 2827291, 0, true);
			t.hidden = true;
			setPosition(tierSlotId(i, 0), x, 4);
			Widget activeTier = createWidget(tierSlotId(i, 1), 76, 18, 7033383, 0, true);

			activeTier.hidden = true;
			setPosition(tierSlotId(i, 1), x, 4);

			Widget.addText(tierSlotId(i, 3), 0, 16771504, true, "Tier " + (i + 1));
			setPosition(tierSlotId(i, 3), x + 38, 9);
			Widget.addText(tierSlotId(i, 4), 0, 10129277, true, "Tier " + (i + 1));
			setPosition(tierSlotId(i, 4), x + 38, 9);

			// The clickable overlay is added after the labels and has opacity 255, so it covers
			// the tier while carrying the tooltip and hover colour.
			Widget l = createWidget(tierSlotId(i, 2), 76, 18, 2827291, 255, true);
			l.actionType = 1;
			l.tooltip = "View Tier " + (i + 1);
			l.hoverColor = 7034167;
			setPosition(tierSlotId(i, 2), x, 4);
			// Tabs are laid side by side 76 pixels wide starting at x = 6, so the three tiers span
			// x 6 to 234.
			x += 76;
		}
	}

	/**
	 * Creates and initialises a widget.
	 *
	 * @param child    the widget id.
	 * @param width    the width of the widget.
	 * @param height   the height of the widget.
	 * @param texture  the fill colour of the widget.
	 * @param opacity  the transparency for the widget.
	 * @param fill     if the widget should be filled or not.
	 */
	public static Widget createWidget(int child, int width, int height, int texture, int opacity, boolean fill) {
		Widget widget = Widget.addRectangle(child, width, height, texture, opacity, fill);
		widget.actionType = 0;
		return widget;
	}

	public final void initSlot(int child, int x, int y) {
		// A 1 by 1 item container with five empty action slots, forced to 1 by 1 pixels.
		Widget.addItemContainer(child, 1, 1, 0, 0, false, false, new String[5]);
		Widget.interfaceCache[child].width = 1;
		Widget.interfaceCache[child].height = 1;
		setPosition(child, x, y);
	}

	public final void addLabeledSlot(int baseChild, int labelChild, int x, int w, String label) {
		Widget slot = Widget.addRectangle(baseChild, w, 18, 4864809, 0, true);
		slot.actionType = 1;
		slot.tooltip = label;
		slot.hoverColor = 7034167;
		setPosition(baseChild, x, 200);

		Widget.addText(labelChild, 0, 16771504, true, label);
		// The label's hover colour is white, unlike the default text colour.
		Widget.interfaceCache[labelChild].hoverColor = 16777215;
		setPosition(labelChild, x + w / 2, 204);
	}
}
