/*
 * Builds and switches a row of five shop tabs. Each tab is made of three widgets whose ids come
 * from tabButtonId. buildLayout creates each tab's background, clickable button and label.
 * selectTab maps a clicked id back to its tab, restyles every tab, hides a fixed set of content
 * widgets only on the fourth tab, and then unhides a second set. Every lookup goes through
 * Widget.widgets and skips null slots.
 */
package unnamed;

public class ShopTabs extends WidgetBase {

	// Tab headers
	public static final String[] tabNames = {
		"Browse Shops",
		"Search Item",
		"Search Player",
		"My Shop",
		"Collection Box"
	};

	/**
	 * Each tab uses three consecutive ids: part 0 is the background, 1 the button and 2 the label.
	 * For example, tab 2 part 1 gives 142020 + 6 + 1 = 142027. A part outside 0 to 2 overlaps a
	 * neighbouring tab.
	 */
	public static int tabButtonId(int tab, int part) {
		return 142020 + tab * 3 + part;
	}

	public static int subButtonId(int tab, int subIndex) {
		// Each tab gets ten ids, so tab 1 sub 4 is 142134. An index above 9 lands in the next
		// tab's range.
		return 142120 + tab * 10 + subIndex;
	}

	public static int listButtonId(int tab, int listIndex) {
		return 142600 + tab * 3 + listIndex;
	}

	private static int selectedTab = 0;

	public ShopTabs() {
		super(142000);
	}

	/**
	 * The five tabs in a row along the top.
	 */
	@Override
	public void buildLayout() {
		for (int i = 0; i < tabNames.length; i++) {
			// Tabs are 94 wide and sit edge to edge from x 6, so tab 4 starts at 382 and the row
			// ends at 476.
			addTabEntry(tabButtonId(i, 0), tabButtonId(i, 1), tabButtonId(i, 2), 6 + i * 94, 6, 94, 30, tabNames[i]);
		}
	}

	/**
	 * Handle main tab selection. Returns true if the button is a tab button.
	 */
	public static boolean selectTab(int buttonId) {
		// Only part 1 ids match, so clicks on a background or label return false.
		int tab = -1;
		for (int i = 0; i < tabNames.length; i++) {
			if (buttonId == tabButtonId(i, 1)) {
				tab = i;
				break;
			}
		}
		if (tab < 0) return false;
		if (tab < 0 || tab >= tabNames.length) return true;
		selectedTab = tab;

		// Update tab visuals
		for (int i = 0; i < tabNames.length; i++) {
			int bg = tabButtonId(i, 0);
			Widget bgWidget = Widget.widgets[bg];
			// The selected background drops to opacity 60 while the others stay at 255.
			if (bgWidget != null) bgWidget.opacity = (i == tab ? 60 : 255);
			int text = tabButtonId(i, 2);
			setButtonColor(text, (i == tab) ? 0xFFD35C : 0xC8C8C8);
		}

		// Show/hide content based on tab
		setTabWidgetsHidden(tab == 3); // Hide for "My Shop" tab

		// This runs after the hiding step, so these ids end up visible on every tab.
		resetTabWidgets();
		return true;
	}

	public static void setTabWidgetsHidden(boolean hide) {
		int[] hideIds = {
			142400, 142401, 142402, 142450, 142451,
			142420, 142421, 142422,142424, 142425, 142426, 142428, 142429, 142430,
			142432, 142433, 142434, 142436, 142437, 142438, 142440, 142441, 142442
		};
		for (int id : hideIds) setWidgetHidden(id, hide);

		// Three groups of three consecutive ids
		for (int i = 0; i < 3; i++) {
			// The groups start at 142410, 142413 and 142416, which covers 142410 to 142418.
			int filterId = 142410 + i * 3;
			setWidgetHidden(filterId, hide);
			setWidgetHidden(filterId + 1, hide);
			setWidgetHidden(filterId + 2, hide);
		}
	}

	public static void resetTabWidgets() {
		int[] priceIds = {
			142500, 142501, 142502, 142503,
			142540, 142541,
			142530, 142531, 142532,
			142534, 142535, 142536
		};
		for (int id : priceIds) setWidgetHidden(id, false);

		// This covers ids 142510 to 142517.
		for (int i = 0; i < 8; i++) setWidgetHidden(142510 + i, false);
	}

	public static Widget createTabButton(int id, int width, int height, int color, int imageId) {
		Widget rsi = Widget.addBox(id, width, height, color, imageId, true);
		rsi.actionType = 0;
		return rsi;
	}

	public final void addTabEntry(int backgroundId, int tabId, int textId, int x, int y, int width, int height,
			String label) {
		Widget bg = Widget.addBox(backgroundId, width, height, 13214283, 0, true);
		bg.actionType = 0;
		positionChild(backgroundId, x, y);

		Widget button = Widget.addBox(tabId, width - 4, height - 4, 2766160, 0, true);
		button.actionType = 1;
		// A null or empty label gives the tooltip "Select" and an empty text.
		button.tooltip = (label != null && !label.isEmpty()) ? label : "Select";
		button.hoverColor = 0xFFD35C;
		positionChild(tabId, x + 2, y + 2);

		Widget.addText(textId, 0, 0xFFD35C, true, (label == null) ? "" : label);
		// With the default height of 30, the label sits (30 - 10) / 2 = 8 below the tab's top.
		positionChild(textId, x + (width / 2), y + ((height - 10) / 2));
	}

	private static void setWidgetHidden(int id, boolean hidden) {
		Widget w = Widget.widgets[id];
		if (w != null) w.hidden = hidden;
	}

	public static void setButtonColor(int id, int color) {
		Widget w = Widget.widgets[id];
		if (w != null) w.setTextColor(color);
	}
}
