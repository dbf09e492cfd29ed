/*
 * Builds the forge interface at widget 87000 and checks it later: unpackSmithingForge builds the
 * root and logs it, and verifyForgeCache rebuilds it when the cached root is missing or malformed.
 * buildForgeInterface creates every part by id, then attaches 56 of them to the root in one
 * ordered pass, so each id must be created before its addChild call.
 */
package unnamed;

public class SmithingForgeBuilder extends Widget {


	public static void unpackSmithingForge(Font2[] fonts) {
		buildForgeInterface(fonts);
		Widget root = Widget.cache[87000];
		// Logs the root's type and child count, printing null for a missing root or child array
		// instead of dereferencing it.
		System.out.println("[FORGE-UNPACK] cache[87000] type=" + (root == null ? "null" : Integer.valueOf(root.type)) + " children=" + (root == null || root.children == null ? "null" : Integer.valueOf(root.children.length)));
	}

	public static void verifyForgeCache() {
		Widget root = Widget.cache[87000];
		// A well-formed root is type 0 with exactly 56 children, the count buildForgeInterface
		// attaches; any other count, such as 55, is treated as broken.
		boolean shouldRepaint = root != null && root.type == 0 && root.children != null && root.children.length == 56;
		System.out.println("[FORGE-VERIFY-OPEN] cache[87000] = " + (root == null ? "NULL" : "type=" + root.type + " children=" + (root.children == null ? "null" : root.children.length)) + " ok=" + shouldRepaint);
		// When Widget.fonts is null no rebuild happens and only the log line above is printed, so
		// a broken root stays broken.
		if (!shouldRepaint && Widget.fonts != null) {
			System.out.println("[FORGE-VERIFY-OPEN] rebuilding cache[87000] from Widget.fonts");
			buildForgeInterface(Widget.fonts);
			Widget rebuilt = Widget.cache[87000];
			System.out.println("[FORGE-VERIFY-OPEN] after rebuild type=" + (rebuilt == null ? "null" : Integer.valueOf(rebuilt.type)) + " children=" + (rebuilt == null || rebuilt.children == null ? "null" : Integer.valueOf(rebuilt.children.length)));
		}
	}

	private static void buildForgeInterface(Font2[] fonts) {
		Widget root = createRootWidget(87000);

		createLayer(87001, 962);
		createRectangle(87006, 0, 0x3A3224, true, 500, 26);
		createText(87002, "SMITHING FORGE", fonts, 2, 0xF7AA25, true, true);
		createSprite(87003, 24, 25, false);

		// Tab strip: a 160-wide frame at x 332 is split by a 1-pixel divider at x 412 into two
		// 79-wide halves at 333 and 412, each with a 2-pixel line at y 23 under its Smelt or Smith
		// button.
		createRectangle(87060, 0, 0x5C4F3A, true, 160, 22);
		createRectangle(87061, 0, 0x2B2418, false, 160, 22);
		createRectangle(87062, 0, 0x2B2418, true, 1, 22);
		createRectangle(87063, 0, 0x3A3224, true, 79, 22);
		createRectangle(87064, 0, 0x3A3224, true, 79, 22);
		createRectangle(87065, 0, 0xF7AA25, true, 79, 2);
		createRectangle(87066, 0, 0xF7AA25, true, 79, 2);

		createTextButton(87004, "Smelt", fonts, 1, 0xFFE8C0, true, true, "Switch to smelting", 79);
		createTextButton(87005, "Smith", fonts, 1, 0xFFE8C0, true, true, "Switch to smithing", 79);

		createRectangle(87008, 0, 0x3A3224, true, 120, 290);
		createText(87009, "Core Metals", fonts, 1, 0xF7AA25, true, true);
		createRectangle(87067, 0, 0x5C4F3A, true, 108, 1);
		createText(87068, "", fonts, 0, 0xC9AA71, true, true);
		String[] categories = { "Bronze", "Iron", "Steel", "Mithril", "Adamant", "Rune" };
		// Each metal's button id is 87010 plus its index, so Bronze is 87010 and Rune is 87015;
		// each label starts with a count of 0.
		for (int i = 0; i < 6; i++) {
			createTextButton(87010 + i, categories[i] + " (0)", fonts, 1, 0xFFE8C0, false, true, "Show " + categories[i] + " items", 110);
		}
		createTextButton(87016, "Misc Smithing", fonts, 1, 0xC9AA71, false, true, "Misc smithables", 110);

		createRectangle(87020, 0, 0x3A3224, true, 220, 290);
		createText(87021, "Items", fonts, 1, 0xF7AA25, true, true);
		createRectangle(87069, 0, 0x5C4F3A, true, 208, 1);
		createText(87070, "", fonts, 0, 0xC9AA71, true, true);
		createOptionRow(87025, 6, 10, 4, 4, 0, false, false, true, new String[] { "Select" });

		Widget itemGridClip = createWidget(87026);
		itemGridClip.setCapacity(1);
		itemGridClip.addChild(0, 87025, 0, 0);
		itemGridClip.width = 216;
		itemGridClip.height = 216;
		// The scroll extent is set equal to the visible height of 216.
		itemGridClip.scrollMax = itemGridClip.height;

		createRectangle(87030, 0, 0x3A3224, true, 160, 290);
		createText(87031, "Select an item", fonts, 2, 0xF7AA25, true, true);
		createDropdown(87032, 0, 1, 1, 0, 0, new String[0]);
		createText(87038, "Requirements", fonts, 0, 0xC9AA71, false, true);
		createRectangle(87071, 0, 0x5C4F3A, true, 144, 1);
		createText(87033, "Smithing level: -", fonts, 0, 0xFFE8C0, false, true);
		createText(87034, "Bars: -", fonts, 0, 0xFFE8C0, false, true);
		createText(87035, "Hammer: -", fonts, 0, 0xFFE8C0, false, true);
		createText(87039, "Reward", fonts, 0, 0xC9AA71, false, true);
		createRectangle(87072, 0, 0x5C4F3A, true, 144, 1);
		createText(87036, "XP: -", fonts, 0, 0xFFE8C0, false, true);
		createText(87037, "Value: -", fonts, 0, 0xFFE8C0, false, true);
		createRectangle(87073, 0, 0x5C4F3A, true, 144, 1);
		createText(87040, "Quantity", fonts, 0, 0xC9AA71, false, true);
		// The quantity backgrounds are 18 high and spaced 28 apart from x 348; the first four are
		// 24 wide and All is 32, so the row ends at x 492.
		createRectangle(87081, 0, 0x5C4F3A, true, 24, 18);
		createRectangle(87082, 0, 0x5C4F3A, true, 24, 18);
		createRectangle(87083, 0, 0x5C4F3A, true, 24, 18);
		createRectangle(87084, 0, 0x5C4F3A, true, 24, 18);
		createRectangle(87085, 0, 0x5C4F3A, true, 32, 18);
		createTextButton(87041, "1", fonts, 1, 0xFFE8C0, true, true, "Make 1", 24);
		createTextButton(87042, "5", fonts, 1, 0xFFE8C0, true, true, "Make 5", 24);
		createTextButton(87043, "10", fonts, 1, 0xFFE8C0, true, true, "Make 10", 24);
		createTextButton(87044, "X", fonts, 1, 0xFFE8C0, true, true, "Make X", 24);
		createTextButton(87045, "All", fonts, 1, 0xFFE8C0, true, true, "Make All", 32);
		// Two 144 by 26 rectangles, one with the flag set and one without, are both placed at
		// (348, 284), and the button label sits 6 pixels lower at y 290.
		createRectangle(87049, 0, 0x1F3A1F, true, 144, 26);
		createRectangle(87074, 0, 0xFF66, false, 144, 26);
		createTextButton(87050, "BEGIN PROJECT", fonts, 2, 0xFF66, true, true, "Start smithing", 144);

		// Capacity 56 must equal the number of addChild calls: 16 fixed slots, 6 metal slots and
		// 34 more, indices 0 to 55. Adding a child means raising this value and the 56 checked in
		// verifyForgeCache.
		root.setCapacity(56);
		int i = 0;
		root.addChild(i++, 87001, 0, 0);
		root.addChild(i++, 87006, 0, 0);
		root.addChild(i++, 87002, 250, 6);
		root.addChild(i++, 87003, 4, 4);
		root.addChild(i++, 87060, 332, 4);
		root.addChild(i++, 87063, 333, 5);
		root.addChild(i++, 87064, 412, 5);
		root.addChild(i++, 87062, 412, 4);
		root.addChild(i++, 87061, 332, 4);
		root.addChild(i++, 87065, 333, 23);
		root.addChild(i++, 87066, 412, 23);
		root.addChild(i++, 87004, 333, 8);
		root.addChild(i++, 87005, 412, 8);
		root.addChild(i++, 87008, 0, 30);
		root.addChild(i++, 87009, 60, 36);
		root.addChild(i++, 87067, 6, 52);
		for (int metal = 0; metal < 6; metal++) {
			// Metal buttons stack 22 pixels apart starting at y 60, so Bronze sits at 60 and Rune
			// at 170, above Misc Smithing at 200.
			root.addChild(i++, 87010 + metal, 10, 60 + metal * 22);
		}
		root.addChild(i++, 87016, 10, 200);
		root.addChild(i++, 87068, 60, 298);
		root.addChild(i++, 87020, 120, 30);
		root.addChild(i++, 87021, 230, 36);
		root.addChild(i++, 87069, 126, 52);
		// The clip holding the item option row sits at (128, 60), inside the 220-wide Items panel
		// that starts at x 120.
		root.addChild(i++, 87026, 128, 60);
		root.addChild(i++, 87070, 230, 298);
		root.addChild(i++, 87030, 340, 30);
		root.addChild(i++, 87031, 420, 36);
		root.addChild(i++, 87032, 404, 56);
		root.addChild(i++, 87038, 348, 100);
		root.addChild(i++, 87071, 348, 112);
		root.addChild(i++, 87033, 348, 116);
		root.addChild(i++, 87034, 348, 130);
		root.addChild(i++, 87035, 348, 144);
		root.addChild(i++, 87039, 348, 162);
		root.addChild(i++, 87072, 348, 174);
		root.addChild(i++, 87036, 348, 178);
		root.addChild(i++, 87037, 348, 192);
		root.addChild(i++, 87073, 348, 210);
		root.addChild(i++, 87040, 348, 222);
		root.addChild(i++, 87081, 348, 240);
		root.addChild(i++, 87082, 376, 240);
		root.addChild(i++, 87083, 404, 240);
		root.addChild(i++, 87084, 432, 240);
		root.addChild(i++, 87085, 460, 240);
		// Button labels sit 3 pixels below their backgrounds at y 240.
		root.addChild(i++, 87041, 348, 243);
		root.addChild(i++, 87042, 376, 243);
		root.addChild(i++, 87043, 404, 243);
		root.addChild(i++, 87044, 432, 243);
		root.addChild(i++, 87045, 460, 243);
		root.addChild(i++, 87049, 348, 284);
		root.addChild(i++, 87074, 348, 284);
		// The last slot, index 55, uses i without incrementing because no slot follows it.
		root.addChild(i, 87050, 348, 290);
	}
}
