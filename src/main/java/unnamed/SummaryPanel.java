/*
 * Builds container 54920 holding a rectangle and empty text, both placed at negative y offsets.
 */
package unnamed;

public class SummaryPanel extends Widget {

    public static void build(Font2[] s) {
        Widget root = addContainer(54920);
        addRectangle(54921, 200, 22, 401450, 140, true);
        addStyledText(54922, "", s, 0, 5232360, false, true);
        root.setChildCount(2);
        root.setChildAt(0, 54921,5,-48);
        root.setChildAt(1, 54922,11, -43);
    }

}
