/*
 * Builds a 160x180 backpack panel from a translucent background, a title, an item count text, a
 * minimise icon, an X label, and a 152x140 scroll view that wraps a four-action item container. It
 * then prints the registered sizes.
 */
package unnamed;

public class BackpackWidget extends Widget {
    /**
     * Set once, in the static block below, to 7 × (32 + 6) = 266.
     */
    private static final int scrollMax;

    public static void buildBackpack(Font2[] s) {
        int id = 82830;
        Widget r = addWidget(id);
        r.width = 160;
        r.height = 180;

        addRectangle(82831, r.width, r.height, 0, 110, true);
        addText(82835, "Backpack", s, 0, 16750848, true, true);
        addText(82837, "0 / 0", s, 0, 16750848, true, true);
        addIconButton(82832, "Minimise", 16, 16);
        addText(82833, "X", s, 1, 16729156, true, true);
        // Widens the X label to 16 pixels, the same width as the minimise icon.
        Widget.interfaceCache[82833].width = 16;

        addItemContainer(82836, 4, 7, 4, 6, 0, false, true, true, new String[]{"Withdraw-1","Withdraw-5","Withdraw-X","Withdraw-All"});

        Widget sv = addContainer(82834);//152
        sv.width = r.width-8;
        sv.height = 140;
        // The view keeps this 266-pixel scroll range while hideScrollbar turns the visible bar
        // off.
        sv.scrollMax = scrollMax;
        sv.scrollable = true;

        // Hide the scrollbar
        sv.hideScrollbar = true;

        sv.setChildCount(1);
        sv.setChild(0, 82836, 0, 0);

        // Six children fill slots 0 to 5, and the background is in slot 0.
        int childCount = 6;
        r.setChildCount(childCount);
        r.setChild(0, 82831, 0, 0);
        r.setChild(1, 82835, 80, 4);
        r.setChild(2, 82834, 4, 22);
        r.setChild(3, 82837, 80, 166);
        // Controls at top-left
        r.setChild(4, 82832, 4, 4);  // Min
        // The exit text sits just right of the minimise icon in the top-left corner.
        r.setChild(5, 82833, 24, 3);  // Exit
        // Log the registered widget
        System.out.println("[BACKPACK/unpack] registered widget 82830 w=" + Widget.interfaceCache[82830].width + " h=" + Widget.interfaceCache[82830].height + " children=" + Widget.interfaceCache[82830].children.length + " bgChild=" + 82831 + " bgWidget=" + (Widget.interfaceCache[82831] == null ? "NULL" : "w=" + Widget.interfaceCache[82831].width + " h=" + Widget.interfaceCache[82831].height + " type=" + Widget.interfaceCache[82831].type + " opacity=" + Widget.interfaceCache[82831].opacity));
    }

    static {
        // Math.max keeps this value non-negative, though the product is a fixed 266.
        scrollMax = Math.max(0, 7 * (32 + 6));
    }
}
