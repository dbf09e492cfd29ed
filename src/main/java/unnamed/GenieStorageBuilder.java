/*
 * Builds two widget trees in the shared widget table: a withdraw panel rooted at 65700 and a store
 * picker rooted at 65750. Each part is first created by id through the inherited create helpers.
 * Only then is it attached to its root by id with an x, y position, so every child id must exist
 * before an addChild call refers to it.
 */
package unnamed;

public class GenieStorageBuilder extends Widget {


	public static void buildGenieStorage(Font2[] fonts) {
		Widget root = createWidget(65700);
		createLayer(65701, 876);
		createSprite(65702, 24, 25, true);
		createText(65703, "Genie Pet Storage", fonts, 2, 0xFFD700, true, true);
		createText(65704, "56 magical slots", fonts, 0, 0x9932CC, true, true);

		// Scrollable container holding the withdraw item grid
		Widget invGrid = createWidget(65705);
		invGrid.width = 155;
		invGrid.height = 215;
		// The scroll extent of 380 is larger than the 215 height, which leaves 165 pixels of grid
		// that can only be reached by scrolling.
		invGrid.scrollMax = 380;
		createOptionRow(65706, 4, 14, 13, 0, 0, false, true, true,
			new String[] {"Withdraw-1", "Withdraw-5", "Withdraw-10", "Withdraw-X", "Withdraw-All"});

		createText(65707, "Value: 0 gp", fonts, 0, 0xFFD700, true, true);
		createText(65708, "The Genie's storage is empty.", fonts, 1, 0xFFFFFF, true, true);
		createActionButton(65709, 879, "Deposit items");
		createActionButton(65710, 879, "Deposit all");

		// Capacity 10 matches slot indices 0 through 9 below.
		root.setCapacity(10);
		root.addChild(0, 65701, 9, 21);
		root.addChild(1, 65702, 168, 4);
		root.addChild(2, 65703, 95, 4);
		root.addChild(3, 65704, 95, 20);
		root.addChild(4, 65705, 12, 35);
		root.addChild(5, 65706, 12, 35);
		root.addChild(6, 65707, 95, 255);
		root.addChild(7, 65708, 92, 140);
		root.addChild(8, 65709, 20, 270);
		root.addChild(9, 65710, 100, 270);
		// The grid holds one child, the withdraw option row, placed at the grid's own origin (0,
		// 0).
		invGrid.setCapacity(1);
		invGrid.addChild(0, 65706, 0, 0);

		// Store-in-Genie picker
		Font2[] fonts2 = fonts;
		Widget root2 = createWidget(65750);
		createLayer(65751, 876);
		createSprite(65752, 24, 25, true);
		createText(65753, "Store in Genie", fonts2, 2, 0xFFD700, true, true);
		createText(65754, "Click items to store", fonts2, 0, 0x9932CC, true, true);
		createOptionRow(65756, 4, 7, 13, 0, 0, false, true, true,
			new String[] {"Store-1", "Store-5", "Store-10", "Store-X", "Store-All"});
		createText(65757, "Storage value: 0 gp", fonts2, 0, 0xFFD700, true, true);
		// Six slots, indices 0 through 5, one for each part built above.
		root2.setCapacity(6);
		root2.addChild(0, 65751, 9, 21);
		root2.addChild(1, 65752, 168, 4);
		root2.addChild(2, 65753, 95, 4);
		root2.addChild(3, 65754, 95, 20);
		root2.addChild(4, 65756, 12, 35);
		root2.addChild(5, 65757, 95, 255);
	}
}
