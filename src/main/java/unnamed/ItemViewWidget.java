/*
 * Adds view buttons and item slots to the widget rooted at 181000. Each one stacks an outer border
 * rect, an inner clickable rect carrying the tooltip, and a centred white label. View buttons also
 * get a thin selectable strip underneath. Helper ids come from an offset: a view button id's
 * distance from 181010, or an item slot's position.
 */
package unnamed;

public class ItemViewWidget extends WidgetBase {

    public ItemViewWidget() {
        super(181000);
    }

    public final void addViewButton(int id, String text, int field) {
        Widget widget;

        // Helper ids follow the button id: for id 181012 the border is 181062, the label 181067
        // and the strip 181072.
        Widget.addRect(181060 + (id - 181010), 116, 18, 0x4A3A26, 0, true).action = 0;
        place(181060 + (id - 181010), field, 30);

        widget = Widget.addRect(id, 114, 16, 0x2A2018, 0, true);
        widget.action = 1;
        widget.tooltip = "View " + text;

        place(id, 1 + field, 31);

        Widget.addLabel(181065 + (id - 181010), 0, 16777215, true, text);
        place(181065 + (id - 181010), field + 58, 34);
        widget = Widget.addRect(181070 + (id - 181010), 114, 2, 0xFFD285, 0, true);
        widget.action = 0;
        widget.selectable = true;
        place(181070 + (id - 181010), field + 1, 46);
    }

    /**
     * The label is centred vertically for 11px text: with height 24 and y 100 it lands at 100 + 6
     * + 1 = 107.
     */
    public final void addItemSlot(int id, int position, String text, int x, int y, int width, int height, String tooltip) {
        Widget widget = Widget.addRect(181075 + position, width, height, 0x4A3A26, 0, true);
        widget.action = 0;
        place(181075 + position, x, y);

        widget = Widget.addRect(id, width - 2, height - 2, 0x2A2018, 0, true);
        widget.action = 1;
        widget.tooltip = tooltip;

        place(id, x + 1, y + 1);
        Widget.addLabel(181085 + position, 1, 16777215, true, text);
        place(181085 + position, x + width / 2, y + (height - 11) / 2 + 1);
    }
}
