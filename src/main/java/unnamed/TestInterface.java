/*
 * Builds a test panel from ids handed out by nextId, starting from the base given to the
 * superclass. Header sprites, a title and a close button are added, each followed by setPosition,
 * and then comes a 404-pixel-wide scrolling list of 201 clickable "Test i" rows.
 */
package unnamed;

public class TestInterface extends WidgetBase {

	public TestInterface() {
		super(95000);
	}

	public final void buildTestLayout() {

		addSprite(nextId(), 1410);
			setPosition(18, 62);
				addSprite(nextId(), 1411);
			setPosition(18, 4);
				addText(nextId(), "Title", defaultFonts, 3, 0, true, true);
			setPosition(250, 15);
				addCloseButton(nextId(), 26, 27, false);
			setPosition(452, 63);

		Widget scrollable = addInterface(nextId());
			setPosition(50, 86);

		// 201 slots, one per loop row.
		allocateChildren(201, scrollable);
		scrollable.height = 217;
		scrollable.width = 404;
		scrollable.scrollMax = 4040;
		scrollable.hideScrollbar = false;

		// writeIndex is the row's y offset, starting at 18.
		int writeIndex = 18;
		for (int i = 0; i < 201; i++) {
			addClickableText(nextId(), "Test " + i, "Select", defaultFonts, 1, 128, true, false, 404);
			/* id handed out for the text above */
			scrollable.setChild(i, nextIndex - 1, 0, writeIndex);
			// Together with the next line this steps 20 pixels per row, so row 200 sits at 4018,
			// inside the 4040 scroll height.
			writeIndex += 19;
			writeIndex++;
		}
	}
}
