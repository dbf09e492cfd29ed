/*
 * Builds the hotkey binding panel: a framed 470-pixel panel with title, help line, close button,
 * column headers, a scrolling list and a restore-defaults button. Each list row reads KeyBindings:
 * actionNames sets the row count and label, and boundKeys is mapped through indexOfKeyCode into
 * keyLabels for the clickable key text. The rows go into container 53610, and the eleven top-level
 * pieces are then placed on base 53600 by slot index.
 */
package unnamed;

public class HotkeysInterface extends Widget {

	public HotkeysInterface() {
		super();
	}

	public static void populateHotkeys(Font2[] fonts) {
		Widget base = createInterface(53600);
		int rows = KeyBindings.actionNames.length;
		int rowH = 27;
		int panelW = 470;
		int listW = 450;
		// Full list height is 27 per row plus 8 spare pixels, e.g. 10 actions give 278, taller
		// than the 218-pixel view, so the list scrolls.
		int listH = rows * rowH + 8;

		/* Border + fill */
		addBox(53601, 0, 0x140f09, true, panelW, 332);
		addBox(53602, 0, 0x8a6d1f, false, panelW, 332);
		addBox(53603, 0, 0x0d0a06, true, panelW, 24);

		/* Title */
		addText(53604, "Control Hotkeys", fonts, 2, 0xff9040, true, true);
		addText(53605, "Click a hotkey, then press Ctrl and a letter to bind it.", fonts, 0, 0xffffff, true, true);
		addCloseButton(53606, 142, 143, false);

		/* Column headers */
		addText(53607, "Action", fonts, 1, 0xffb83f, false, true);
		addText(53608, "Hotkey", fonts, 1, 0xffb83f, false, true);
		addBox(53609, 0, 0x8a6d1f, true, listW, 1);

		/* Scrollable list */
		Widget container = addInterface(53610);
			// Three children per row: stripe, action name and key text, matching the three w++
			// writes in the loop.
			allocateChildren(rows * 3, container);
			container.width = listW + 4;
			container.height = 218;
			container.scrollMax = listH;
			container.scrollPosition = 0;
			container.hideScrollbar = false;

		int w = 0;
		// Row ids 53640 + i, 53660 + i and 53680 + i sit 20 apart, so each range holds up to 20
		// rows before running into the next.
		for (int i = 0; i < rows; i++) {
			int by = i * rowH;
			// Even rows get the lighter stripe; height rowH - 3 leaves a 3-pixel gap between rows.
			addBox(53660 + i, 0, i % 2 == 0 ? 0x241a10 : 0x1b1209, true, listW - 2, rowH - 3);
			container.setChild(w++, 53660 + i, 0, by);
			addText(53680 + i, KeyBindings.actionNames[i], fonts, 1, 0xffffff, false, true);
			container.setChild(w++, 53680 + i, 32, by + 4);
			// boundKeys needs at least as many entries as actionNames, and the index
			// indexOfKeyCode returns must fall inside keyLabels.
			String key = KeyBindings.keyLabels[KeyBindings.indexOfKeyCode(KeyBindings.boundKeys[i])];
			addClickableText(53640 + i, key, "Bind", fonts, 1, 0xffd27a, false, true, 150);
			container.setChild(w++, 53640 + i, 272, by + 4);
		}

		/* Reset button */
		addTextButton(53630, "Restore Defaults", 448, 447, "Restore Defaults", fonts, 1, 0xff9040, 0xffffff);

		/* Layout */
		base.setChildCount(11);
			// Slot indexes 0 to 10 fill exactly the eleven children set above.
			placeChild(53601, 0, 0, 0, base);
			placeChild(53602, 0, 0, 1, base);
			placeChild(53603, 0, 0, 2, base);
			placeChild(53604, 235, 5, 3, base);
			placeChild(53605, 235, 30, 4, base);
			placeChild(53606, 446, 6, 5, base);
			placeChild(53607, 32, 54, 6, base);
			placeChild(53608, 280, 54, 7, base);
			placeChild(53609, 10, 70, 8, base);
			placeChild(53610, 8, 74, 9, base);
			placeChild(53630, 170, 298, 10, base);
	}
}
