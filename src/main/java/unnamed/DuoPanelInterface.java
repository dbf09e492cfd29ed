package unnamed;

/**
 * Duo mode panel
 *
 */
public final class DuoPanelInterface extends Widget {

	/**
	 * Main duo panel frame
	 * IDs start at 94000
	 */
	public static void buildDuoPanel(FontRenderer[] p) {
		// Every widget here is ID plus a fixed offset; offsets reach + 50, so 94000 to 94050 must
		// stay free.
		int ID = 94000;

		// Main container
		Widget main = addTabInterface(ID);
		main.type = 0;
		main.width = 360;
		main.height = 320;

		// Background frame
		addRectangle(ID + 2, 360, 320, 0x4a3a25, 0, true); // outer border (dark brown)
		// Each fill is 2 px smaller than its border and placed 1 px further in, leaving a 1 px
		// frame; e.g. 360x320 at (0,0) with 358x318 at (1,1).
		addRectangle(ID + 3, 358, 318, 0x1a120c, 0, true); // inner fill (dark)

		// Title bar
		addText(ID + 4, "Slayer Duo", p, 2, 0xffe5b4, true, true); // light gold title

		// Close button
		addClickArea(ID + 1, "Close", 16, 16);
		addText(ID + 50, "X", p, 1, 0xff4444, true, true);
		// The width is set by hand so the centred "X" spans the 16-wide close click area at the
		// same spot.
		interfaceCache[ID + 50].width = 16;

		// ===== SECTION 1: Duo Partner Info (left side) =====
		// Box for partner info
		addRectangle(ID + 5, 168, 130, 0x4a3a25, 0, true);  // outer border
		addRectangle(ID + 6, 166, 128, 0x1a120c, 0, true);  // inner fill
		addRectangle(ID + 7, 168, 130, 0x4a3a25, 0, true);  // second section outer
		addRectangle(ID + 8, 166, 128, 0x1a120c, 0, true);  // second section inner

		// Box for bonus info
		addRectangle(ID + 9, 344, 110, 0x4a3a25, 0, true);  // outer border
		// Offset 15 is used because 10 to 14 already hold the status texts.
		addRectangle(ID + 15, 342, 108, 0x1a120c, 0, true); // inner fill

		// Status section
		addText(ID + 10, "Duo Status", p, 1, 0xffd285, false, true); // gold header
		addText(ID + 11, "@red@Not in a duo", p, 0, 0xd0c0a0, false, true); // tan text

		// Partner info
		addText(ID + 12, "Partner:", p, 0, 0xffd285, false, true); // gold header
		addText(ID + 13, "None", p, 1, 0xffffff, false, true); // white text

		// Duo progress
		addText(ID + 14, "Duo Tasks: 0", p, 0, 0xd0c0a0, false, true); // tan text

		// ===== SECTION 2: Shared Task (right side) =====
		addText(ID + 20, "Shared Task", p, 1, 0xffd285, false, true); // gold header
		addText(ID + 21, "None", p, 1, 0xffffff, false, true); // white text
		// These three lines start empty and take no space until their text is set.
		addText(ID + 22, "", p, 0, 0x80ff80, false, true); // light green text for progress
		addText(ID + 23, "", p, 0, 0xd0c0a0, false, true); // tan text
		addText(ID + 24, "", p, 0, 0xd0c0a0, false, true); // tan text

		// ===== SECTION 3: Action Buttons (bottom) =====
		// Invite button
		addRectangle(ID + 16, 100, 24, 0x6b5e4f, 0, true); // outer border
		addRectangle(ID + 17, 98, 22, 0x2b1f15, 0, true);  // inner fill

		// Leave Duo button
		addRectangle(ID + 18, 100, 24, 0x6b5e4f, 0, true); // outer border
		addRectangle(ID + 19, 98, 22, 0x2b1f15, 0, true);  // inner fill

		// Get Task button
		addRectangle(ID + 25, 100, 24, 0x6b5e4f, 0, true); // outer border
		addRectangle(ID + 26, 98, 22, 0x2b1f15, 0, true);  // inner fill

		// Button click areas
		addClickArea(ID + 30, "Invite", 24, 100);
		addClickArea(ID + 31, "Leave Duo", 24, 100);
		addClickArea(ID + 32, "Get Task", 24, 100);

		// Button texts
		addText(ID + 33, "Invite", p, 0, 0xffe5b4, true, true); // light gold text
		// Width 100 equals the button width, so the centred label sits in the middle of its
		// button.
		interfaceCache[ID + 33].width = 100;
		addText(ID + 34, "Leave Duo", p, 0, 0xffe5b4, true, true); // light gold text
		interfaceCache[ID + 34].width = 100;
		addText(ID + 35, "Get Task", p, 0, 0xffe5b4, true, true); // light gold text
		interfaceCache[ID + 35].width = 100;

		// ===== SECTION 4: Duo Bonus Info =====
		addText(ID + 40, "Duo Bonuses:", p, 1, 0xffd285, false, true); // gold header
		addText(ID + 41, "@gre@2x @whi@task amount (shared progress)", p, 0, 0xd0c0a0, false, true); // tan text
		addText(ID + 42, "@gre@+10% @whi@Slayer XP while on a duo task", p, 0, 0xd0c0a0, false, true); // tan text
		addText(ID + 43, "@gre@+15% @whi@Slayer points per shared completion", p, 0, 0xd0c0a0, false, true); // tan text
		addText(ID + 44, "@gre@Both @whi@partners get the slayer key on completion", p, 0, 0xd0c0a0, false, true); // tan text
		addText(ID + 45, "@whi@All Slayer perks work in duo mode.", p, 0, 0x808080, false, true); // gray text

		// Build children list
		main.totalChildren(39);

		// Background frame
		main.child(0, ID + 2, 0, 0);       // outer border
		main.child(1, ID + 3, 1, 1);       // inner fill

		// Title
		main.child(2, ID + 4, 180, 8);
		main.child(3, ID + 1, 340, 6);
		// The "X" label takes the last slot, 38, not one next to the close area, so the numbering
		// of 4 to 37 stays unchanged.
		main.child(38, ID + 50, 340, 5);

		// Section 1: Partner info
		main.child(4, ID + 5, 8, 30);      // outer border
		main.child(5, ID + 6, 9, 31);      // inner fill
		main.child(6, ID + 7, 184, 30);    // outer border
		main.child(7, ID + 8, 185, 31);    // inner fill

		// Partner info text
		main.child(8, ID + 10, 14, 36);    // "Duo Status"
		main.child(9, ID + 11, 14, 56);    // "@red@Not in a duo"
		main.child(10, ID + 12, 14, 76);   // "Partner:"
		main.child(11, ID + 13, 14, 92);   // partner name
		main.child(12, ID + 14, 14, 120);  // "Duo Tasks: 0"

		// Shared task info (right side)
		main.child(13, ID + 20, 190, 36);  // "Shared Task"
		main.child(14, ID + 21, 190, 56);  // "None" / task name
		main.child(15, ID + 22, 190, 76);  // progress
		main.child(16, ID + 23, 190, 94);
		main.child(17, ID + 24, 190, 112);

		// Action buttons
		main.child(18, ID + 16, 22, 170);  // Invite outer
		main.child(19, ID + 17, 23, 171);  // Invite inner
		main.child(20, ID + 18, 130, 170); // Leave outer
		main.child(21, ID + 19, 131, 171); // Leave inner
		// Buttons start 108 px apart (100 width plus 8 gap): 22, 130, 238, so the last one ends at
		// 338 inside the 360 frame.
		main.child(22, ID + 25, 238, 170); // Get Task outer
		main.child(23, ID + 26, 239, 171); // Get Task inner

		// Button click areas
		main.child(24, ID + 30, 22, 170);  // Invite click area
		main.child(25, ID + 31, 130, 170); // Leave click area
		main.child(26, ID + 32, 238, 170); // Get Task click area

		// Button texts
		main.child(27, ID + 33, 22, 175);  // Invite text
		main.child(28, ID + 34, 130, 175); // Leave text
		main.child(29, ID + 35, 238, 175); // Get Task text

		// Bonus section
		main.child(30, ID + 9, 8, 206);    // outer border
		main.child(31, ID + 15, 9, 207);   // inner fill
		main.child(32, ID + 40, 14, 212);  // "Duo Bonuses:"
		main.child(33, ID + 41, 14, 230);  // bonus 1
		main.child(34, ID + 42, 14, 244);  // bonus 2
		main.child(35, ID + 43, 14, 258);  // bonus 3
		main.child(36, ID + 44, 14, 272);  // bonus 4
		// The last bonus line is 20 px below the one before it, not 14, which sets it apart from
		// the four bonuses.
		main.child(37, ID + 45, 14, 292);  // bonus 5

	}
}
