/*
 * Builds interface 27210: a title, an empty subtitle, a background sprite and a close button, plus
 * a scroll area of fixed size that holds a single inventory grid with five take options.
 */
package unnamed;

public class StaffViewerPanel extends Widget {
    
    public static void build(Font2[] s) {
        Widget root = addInterface(27210);
        Widget scrollArea = addContainer(27310);
        allocateChildren(1, scrollArea);

        addInventory(27211, 10, 100, 10, 10, false, new String[]{
            "Take-1",
            "Take-5",
            "Take-10",
            "Take-All",
            "Take-X"
        });
        // Index 0 fits the single child slot allocated for the scroll area above.
        setChild(27211, 10, 5, 0, scrollArea);
        scrollArea.height = 273;
        scrollArea.width = 428;
        scrollArea.scrollMax = 500;

        addLabel(27212, "Staff Viewer", 16750623, true, true, 52, s, 2);

        addLabel(27213, "", 16750623, true, true, 52, s, 1);

        addBackgroundSprite(27214, 538);
        addCloseButton(27215, 142, 143, false);

        // Five slots, matching the indices 0 to 4 passed below.
        allocateChildren(5, root);
        setChild(27214, 25, 2, 0, root);
        setChild(27310, 38, 53, 1, root);
        setChild(27212, 259, 13, 2, root);
        setChild(27213, 259, 26, 3, root);
        setChild(27215, 458, 8, 4, root);
    }
}
