/*
 * Lays out a grid of 400 two-part cells and toggles related widgets, all through static flags and
 * widgets looked up by fixed ids in Widget.interfaceCache. setHidden and setCompact each return at
 * once when the requested value is already current. setCompact takes its positions from cellX,
 * cellY, rowPosition and headerHeight, and it records the new mode only after the layout has been
 * written. The instance side adds hidden "Select" rows.
 */
package unnamed;

import com.fenrobex.Client;

public class InterfaceLayout extends WidgetBase {

    public static boolean hidden = false;
    public static boolean compact = false;

    public InterfaceLayout() {
        super(82000);
    }

    public static void setHidden(boolean value) {
        // Each of the six widgets 82970 to 82975 gets the opposite of the new flag; missing
        // entries are skipped.
        if (value == hidden) return;

        hidden = value;
        int s = 82000;
        int INV_GROUP = 6;

        boolean totalHideState = hidden;
        for (int index = 0; index < INV_GROUP; index++) {
            Widget i = Widget.interfaceCache[s + 970 + index];
            if (i == null) continue;
            i.hidden = !totalHideState;
        }
    }

    public static Widget makeInvisible(Widget w) {
        w.hidden = true;
        return w;
    }

    public static int cellX(int index, int columns, int compactOffset) {
        // Example: index 13, 10 columns, no offset gives 42 * 3 + 51 = 177.
        return 42 * (index % columns) + 51 + compactOffset;
    }

    public static int cellY(int index, int columns, int compactOffset) {
        return 42 * (index % columns) + 71 + compactOffset;
    }

    public static int rowPosition(int index, int columns, boolean row) {
        int o = index / columns;
        // Example: index 13 with 10 columns is row 1, giving 50 + 26 = 76, or 50 + 39 = 89 when
        // row is true.
        return 50 * o + (row ? 114 : 101) - 75;
    }

    public static int headerHeight(boolean compact) {
        return 62 + (compact ? 84 : 0);
    }

    public static void setCompact(boolean value) {
        if (value == compact) return;

        Widget container = Widget.interfaceCache[82810];
        Widget scroll = Widget.interfaceCache[82004];
        // A missing widget returns without setting compact, so a later call with the same value
        // tries again.
        if (container == null || scroll == null || container.children == null) return;

        int columns = value ? 8 : 10;
        int offsetY = value ? 84 : 0;

        scroll.width = columns;
        // This is the row count: 50 for 8 columns, 40 for 10.
        scroll.height = 400 / columns;
        container.childX[0] = headerHeight(value);
        // Slots 1 to 400 take the first part of each cell and 401 to 800 the second, so the child
        // arrays need at least 801 entries.
        for (int index = 0; index < 400; index++) {
            int xSlot = 1 + index;
            container.childX[xSlot] = cellX(index, columns, offsetY);
            container.childY[xSlot] = rowPosition(index, columns, false);
            int ySlot = 401 + index;
            container.childX[ySlot] = cellY(index, columns, offsetY);
            container.childY[ySlot] = rowPosition(index, columns, true);
        }

        Widget baseContainer = Widget.interfaceCache[82000];
        if (baseContainer != null && baseContainer.childX != null && baseContainer.childX.length > 2) baseContainer.childX[2] = -4000;
        container.scrollPosition = 0;
        compact = value;
    }

    public final void addSelectRow(int baseChild, int part, int btn, int w, int h, int x, int y) {
        Widget t = createRectangle(part, w, h, 1709328, 0, true);
        t.hidden = true;
        setPosition(part, x, y);
        Widget bg = createRectangle(btn, w, h, 6047008, 0, true);
        bg.hidden = true;
        setPosition(btn, x, y);

        Font2 fnt = Client.regularFont;
        // The text sits at y + (h - 12) / 2, for example 9 when h is 30.
        addTextButton(baseChild, "", "Select", new Font2[]{fnt}, 0, 16750623, true, w, h);

        Widget child = Widget.interfaceCache[baseChild];
        child.hidden = true;
        setPosition(baseChild, x, y + (h - 12) / 2);
    }
}
