/*
 * Defines tab page 80400 with a gold accent colour. Its buildContent lays out, with fixed
 * coordinates, a background area, two mode labels, a current-task box with three text lines, four
 * difficulty labels and two full-width action rows. Each control is a rectangle plus a text
 * widget, and each is placed with setPosition right after it is created.
 */
package unnamed;

public class TcgTaskPanel extends TabPage {

	public TcgTaskPanel() {
		super(80400);
	}

	@Override
	protected final String getTitle() {
		return "Norvale Slayer";
	}

	@Override
	protected final int getColor() {
		return 0xE6C020;
	}

	@Override
	protected final void buildContent() {
		addRect(80411, 186, 210, 0xE6C020, 0x0, 235);
		setPosition(80411, 3, 44);
		addRect(80429, 84, 22, 0xE6C020, 0x0, 40);
		setPosition(80429, 10, 49);
		addRect(80430, 84, 22, 0xE6C020, 0x0, 40);
		setPosition(80430, 98, 49);
		addLabelWidget(80412, 80413, 12, 51, 80, 18, "Normal");
		addLabelWidget(80414, 80415, 100, 51, 80, 18, "Crystal");
		addRect(80416, 172, 46, 13345355, 1182726, 255);
		setPosition(80416, 10, 76);
		addText(80417, "Current Task", fonts, 0, 16750643, true, true);
		setPosition(80417, 96, 81);
		addText(80418, "No active task", fonts, 0, 901389, true, true);
		setPosition(80418, 96, 95);
		addText(80419, "Assign a task below", fonts, 0, 11576204, true, true);
		setPosition(80419, 96, 108);
		addText(80420, "New Task", fonts, 1, 0xE6C020, true, true);
		setPosition(80420, 96, 132);
		addLabelWidget(80421, 80422, 14, 148, 78, 20, "Easy");
		addLabelWidget(80423, 80424, 100, 148, 78, 20, "Medium");
		addLabelWidget(80425, 80426, 14, 172, 78, 20, "Hard");
		addLabelWidget(80427, 80428, 100, 172, 78, 20, "Boss");
		addRect(80433, 164, 20, 9323693, 2365968, 255);
		setPosition(80433, 14, 196);
		// The two action rows are 164-pixel rectangles at y 196 and 220, each with its text 5
		// pixels lower and the same width.
		addTooltipText(80434, "Wilderness", "Wilderness task", fonts, 0, 16750643, true, true, 164);
		setPosition(80434, 14, 201);
		addRect(80431, 164, 20, 12597547, 2365968, 255);
		setPosition(80431, 14, 220);
		addTooltipText(80432, "Cancel Task", "Cancel your task (downgrades a tier)", fonts, 0, 0xE8A0A0, true, true, 164);
		setPosition(80432, 14, 225);
	}

	/**
	 * Places a rectangle and its text at the same x; the text is offset for 10-pixel-high text, so
	 * height 22 puts it 6 pixels down and height 20 puts it 5 down.
	 */
	private void addLabelWidget(int id, int textId, int x, int y, int width, int height, String label) {
		addRect(id, width, height, 13345355, 2365968, 255);
		setPosition(id, x, y);
		addTooltipText(textId, label, label, fonts, 0, 16750643, true, true, width);
		setPosition(textId, x, y + (height - 10) / 2);
	}
}
