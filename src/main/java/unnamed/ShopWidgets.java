package unnamed;

public class ShopWidgets extends WidgetBase {
	public ShopWidgets() {
		super(83200);
	}

	/**
	 * Button sits 1 pixel inside a 63x16 frame at y 136, leaving a 1-pixel border; the label is
	 * centered at x + 31.
	 */
	public final void addTitledEntries(int buttonId, int backgroundId, int textId, String buttonText,
			int x, String tooltip) {
		// The background is created before the button so the button is drawn over it.
		createButton(backgroundId, 63, 16, 7035454, 0, true); // Background
		positionChild(backgroundId, x, 136); // X/Y position
		Widget button = createButton(buttonId, 61, 14, 3814443, 0, true); // Button size/color
		button.buttonType = 1;
		button.tooltip = tooltip;
		positionChild(buttonId, x + 1, 137); // X/Y position of the button
		Widget.addText(textId, 0, 15917690, true, buttonText); // Label
		positionChild(textId, x + 31, 139); // X/Y position of the text
	}

	public static Widget createButton(int id, int width, int height, int color, int imageId, boolean custom) {
		Widget rsi = Widget.addBox(id, width, height, color, imageId, custom);
		rsi.buttonType = 0;
		return rsi;
	}

	/**
	 * Each idOffset reserves ids 83215, 83220 and 83225 plus the offset, so offsets below 5 keep
	 * views apart.
	 */
	public final void addViewButton(int displayId, int idOffset, String buttonText, int buttonsStart) {
		createButton(83215 + idOffset, 119, 20, 7035454, 0, true); // Background
		positionChild(83215 + idOffset, buttonsStart, 28); // X/Y position
		Widget button = createButton(displayId, 117, 18, 3814443, 0, true); // Button size/color
		button.buttonType = 1;
		button.tooltip = "View " + buttonText;
		positionChild(displayId, buttonsStart + 1, 29); // X/Y position of the button
		Widget.addText(83220 + idOffset, 1, 14715435, true, buttonText); // Label
		positionChild(83220 + idOffset, buttonsStart + 59, 33); // X/Y position of the text
		// A 2-pixel strip at y 46, under the 18-pixel button that spans 29 to 46.
		createButton(83225 + idOffset, 117, 2, 16750623, 0, true).hidden = false; // Border
		positionChild(83225 + idOffset, buttonsStart + 1, 46);
	}

	/**
	 * Offsets add to 83290, 83266 and 83293; offsets of 3 or more make the background and label
	 * ids collide.
	 */
	public final void addExtendedButtons(final int buttonId, final int idOffset, final String label, final int x,
									final int y, final String tooltip) {
		createButton(83290 + idOffset, 150, 34, 7035454, 0, true).hidden = false; // Background
		positionChild(83290 + idOffset, x, y); // X/Y position
		Widget button = createButton(buttonId, 148, 32, 3814443, 0, true); // Button size/color
		button.buttonType = 1;
		button.tooltip = tooltip;
		button.hidden = false;
		positionChild(buttonId, x + 1, y + 1); // X/Y position of the button
		// Same size and spot as the button, drawn over it.
		createButton(83266 + idOffset, 148, 32, 8006443, 0, true).hidden = false;
		positionChild(83266 + idOffset, x + 1, y + 1);
		Widget.addText(83293 + idOffset, 2, 14715435, true, label).hidden = false; // Label
		positionChild(83293 + idOffset, x + 75, y + 10 + 1); // X/Y position of the text
	}

}
