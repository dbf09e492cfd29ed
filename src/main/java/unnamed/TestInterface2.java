/*
 * Builds a tab with two sprites, a title, a close button and a scrollable list widget. Child slot
 * 4 is bound to the list's ID before the list itself is created and given its 201 test rows.
 */
package unnamed;

/**
 * 
 * Test interface
 *
 */
public class TestInterface2 extends Widget {

	public static void buildTestTab(FontRenderer[] p) {
		int ID = 21400;

		Widget square = addInterface(ID);
		square.isTab = true;
		addSprite(ID + 1, 1410);
		addSprite(ID + 2, 1411);
		addStyledText(ID + 3, "Title", 0, true, false, 52, p, 3);
		addCloseButton((ID + 4), 26, 27, false);
		setChildren(5, square);

		setBounds(ID + 1, 18, 62, 0, square);
		setBounds(ID + 2, 18, 4, 1, square);
		setBounds(ID + 3, 260, 15, 2, square);
		setBounds(ID + 4, 452, 63, 3, square);

		setBounds(ID + 7, 50, 86, 4, square);

		Widget list = addInterface((ID + 7));

		setChildren(201, list);
		list.height = 217;
		list.width = 404;
		list.scrollMax = 4040;
		list.scrollable = true;

		ID = 21408;
		int yCounter = 18;
		int inc = 1;
		int index = 0;
		// Rows step 19 + inc = 20 pixels from y 18, so row 200 sits at 4018, inside scrollMax
		// 4040.
		for (int a = 0; a < 201; a++) {
			addStyledText(ID, "Test " + a, 128, true, false, 52, p, 1);
			setBounds(ID++, 202, yCounter, index++, list);
			yCounter += 19;
			yCounter += inc;
		}

	}

}
