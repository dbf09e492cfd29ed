/*
 * Adds a title, a dark background band and entry buttons to the widget rooted at 180000. Every
 * entry button sits on the same row, at y 262 to 267, and its x comes from the property argument.
 * The border and label ids are derived from the position: 180060 + position and 180070 + position.
 */
package unnamed;

public class ListingWidget extends WidgetBase {

    public ListingWidget() {
        super(180000);
    }

    public static int addSpacer(int id, int colour) {
        Widget.addLabel(id, 0, colour, false, "");
        return id;
    }

    public final void addTitle(int id, String text, int position) {
        Widget.addLabel(id, 0, 0xFFD285, false, text);
        place(id, 6 + position, 38);
    }

    /**
     * count is used as the band's height, so zero or a negative count adds nothing.
     */
    public final void addCounter(int id, int place, int count) {
        if (count <= 0) {
            return;
        }
        Widget.addRect(id, 480, count, 0x100B06, 120, true).action = 0;
        place(id, 4, place);
    }

    public final void addEntry(int id, int position, String text, int property, String tooltip) {
        Widget widget;
        Widget.addRect(180060 + position, 150, 20, 0x4A3A26, 0, true).action = 0;
        place(180060 + position, property, 262);

        widget = Widget.addRect(id, 148, 18, 0x2A2018, 0, true);
        widget.action = 1;
        widget.tooltip = tooltip;
        place(id, property + 1, 263);

        Widget.addLabel(180070 + position, 1, 16777215, true, text);
        // 75 is half of the 150px border, which puts the centred label in the middle of the
        // button.
        place(180070 + position, property + 75, 267);
    }
}
