/*
 * Creates widget 54905 with two children: a 200 by 22 background rect and an empty text widget,
 * both at negative y so they sit above the parent's origin.
 */
package unnamed;

public class ToolbarPanel extends Widget {

    public static void buildLayout(Font2[] fonts) {

        Widget toolbar = createWidget(54905);

        int toolbarWidgetCount = 2;

        addRectWidget(54906, 200, 22, 0x1A0808, 140, true);
        addText(54907, "", fonts, 0, 0xFF66FF, false, true);

        // ===== ROOT ALLOCATION =====
        toolbar.allocateChildren(toolbarWidgetCount);

        // The index must end at toolbarWidgetCount, so adding a child also means raising that
        // count.
        int index = 0;

        toolbar.addChild(index++, 54906, 5, -23);
        toolbar.addChild(index++, 54907, 11, -18);
    }
}
