/*
 * Builds one interface from fixed widget ids 25400 to 25406: a root container is created and
 * attached to 4, and each child is then created and placed in that root through configure, with a
 * rising fourth argument from 0 to 3.
 */
package unnamed;

public class BarrowsWidgets extends Widget {
    // Builds the Barrows chest interface and attaches its children to the root container.
    public static void build(final Font2[] font) {
        final Widget barrowsChestRoot = createContainer(25400);
        attachTo(4, barrowsChestRoot);
        setLabel(25401, 487);
        configure(25401, 117, 67, 0, barrowsChestRoot);
        createContainer(25402, 142, 143, false);
        configure(25402, 369, 74, 1, barrowsChestRoot);
        createWidget(25405, "Barrows Chest", 16750623, true, true, 52, font, 2);
        configure(25405, 257, 78, 2, barrowsChestRoot);
        createWidget(25406, 15, 15, 10, 8, 0, false, true, true, new String[0]);
        configure(25406, 217, 115, 3, barrowsChestRoot);
    }
}
