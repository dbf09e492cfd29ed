/*
 * Lays out a duration picker under root 127000: placeChild shifts every child by (26, 67), and the
 * two arrays pair each choice's minutes with its label by index.
 */
package unnamed;

public class DurationPickerWidget extends WidgetBase {

    public static final int[] durationMinutes = new int[] {
        60,
        120,
        180,
        240,
        300
    };

    public static final String[] durationLabels = new String[] {
        "1 Hour",
        "2 Hours",
        "3 Hours",
        "4 Hours",
        "5 Hours"
    };

    public DurationPickerWidget() {
        super(127000);
    }

    public final void placeChild(int childId, int x, int y) {
        addChild(childId, 26 + x, 67 + y);
    }

    public final void addButton(int widgetId, int str, int idx, int spriteId, int x, int y) {
        Widget btn = Widget.addRectangle(widgetId, str, idx, spriteId, 0, true);
        btn.actionType = 0;
        // An outline is drawn only when both str (width) and idx (height) are at least 12, so a
        // 40x10 button has none.
        btn.outlined = str >= 12 && idx >= 12;
        placeChild(widgetId, x, y);
    }

    public final void addLabel(int widgetId, int str, int idx, String color, int x, int y) {
        Widget.addPlainText(widgetId, str, idx, true, color);
        placeChild(widgetId, x, y);
    }
}
