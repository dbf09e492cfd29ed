/*
 * Builds summer panel widgets relative to base 139800. A creature row takes three ids from 139840
 * + 3 * slot plus caller-given text ids. addSegments fills a gradient strip and returns the next
 * free id, so calls can be chained.
 */
package unnamed;

public class SummerTaskPanel extends WidgetBase {

    public static final String[] SUMMER_CREATURES = {
        "Summer Seagull",
        "Summer Bug",
        "Summer Tortoise",
        "Summer Crab"
    };

    public static final String[] TASK_LABELS = {
        "T1 Summer fish",
        "T2 Summer fish",
        "T3 Summer fish",
        "Total caught",
        "Total cooked",
        "Tasks done"
    };

    public SummerTaskPanel() {
        super(139800);
    }

    public final void addCreatureRow(int slot, int iconId, String name, int nameId, int progressId) {
        // Slot 2 gives base 139846 and uses 139846 to 139848, so consecutive slots never overlap.
        int base = 139800 + 40 + (slot * 3);

        Widget placeholder = Widget.addRectangle(base, 204, 66, 532523, 40, true);
        placeholder.actionType = 0;
        setPosition(base, iconId, 58);

        Widget icon = Widget.addRectangle(base + 1, 204, 66, 14795118, 0, false);
        icon.actionType = 0;
        setPosition(base + 1, iconId, 58);

        Widget.addText(base + 2, 0, 13625842, true, name);
        setHighlighted(base + 2);
        // x + 102 is half the 204-wide rectangles, so centred text lines up over them.
        setPosition(base + 2, iconId + 102, 65);

        Widget.addText(nameId, 2, 16756736, true, "0");
        setHighlighted(nameId);
        setPosition(nameId, iconId + 102, 84);

        // Passing -1 leaves out the third text line.
        if (progressId != -1) {
            Widget.addText(progressId, 0, 13625842, true, "");
            setHighlighted(progressId);
            setPosition(progressId, iconId + 102, 106);
        }
    }

    public final int addSegments(int start, int startX, int endX, int segments, int color1, int color2) {
        int totalWidth = endX - startX;
        // Segments must be at least 1; zero divides by zero here.
        int baseW = Math.max(1, totalWidth / segments);

        for (int id = 0; id < segments; id++) {
            int ix = startX + (id * baseW);
            int col = blendColor(color1, color2, id, segments - 1);
            // The last segment takes the rest: startX 0, endX 100 and 3 segments give offsets 0,
            // 33 and 66, with the last size 34.
            Widget w = Widget.addRectangle(start + id, 444, id == segments - 1 ? endX - ix : baseW, col, 0, true);
            w.actionType = 0;
            // The offset goes in as the y position, with x fixed at 8, so segments run downward.
            setPosition(start + id, 8, ix);
        }

        return start + segments;
    }

    // Interpolates each RGB channel from color1 towards color2 by x / y.
    private static int blendColor(int color1, int color2, int x, int y) {
        // One segment passes y = 0, so it gets color1 without dividing.
        if (y <= 0) {
            return color1;
        }
        // Integer division truncates: channel 0 to 255 with x = 1 and y = 2 gives 127.
        int r = (color1 >> 16 & 0xFF) + ((color2 >> 16 & 0xFF) - (color1 >> 16 & 0xFF)) * x / y;
        int g = (color1 >> 8 & 0xFF) + ((color2 >> 8 & 0xFF) - (color1 >> 8 & 0xFF)) * x / y;
        int b = (color1 & 0xFF) + ((color2 & 0xFF) - (color1 & 0xFF)) * x / y;
        return r << 16 | g << 8 | b;
    }

    public final void styleLabel(int child, int yPos) {
        Widget.addSprite(child, 6021);
        Widget lw = Widget.interfaceCache[child];
        lw.actionType = 0;
        lw.scaleSprite = true;
        lw.width = 30;
        lw.height = 30;
        // yPos is passed as the x coordinate; the y is fixed at 208.
        setPosition(child, yPos, 208);
    }

    public static void setHighlighted(int id) {
        Widget w = Widget.interfaceCache[id];
        if (w != null) {
            w.highlighted = true;
        }
    }
}
