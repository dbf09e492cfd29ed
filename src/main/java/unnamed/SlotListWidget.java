/*
 * Lays out the interface based at 72700 as a grid of slot rows, together with small buttons and
 * panels.
 */
package unnamed;

public class SlotListWidget extends WidgetBase {
    public SlotListWidget() {
        super(72700);
    }

    public final void addSlotGrid(final int base1, final int base2, final int base3, final int centerX) {
        // Builds ten rows, each 46 apart starting at 15, so index 9 lands at 429. Every row uses
        // base1 + 200, base1, base2 and base3 plus the index, so each of those ranges needs ten
        // free ids.
        for (int index = 0; index < 10; index++) {
            final int y = 15 + index * 46;

            Widget.createWidget(base1 + 200 + index, 44, 44, 1708554, 120, true).actionType = 0;
            // This file passes the row position as placeChild's second argument and centerX as its
            // third, the reverse of how CombatBonusWidget orders its calls.
            placeChild(base1 + 200 + index, y, centerX);

            Widget.createWidget(base1 + index, 1, 1, 0, 0, false, false, new String[]{null, "View", null, null, null});
            Widget.widgets[base1 + index].width = 32;
            Widget.widgets[base1 + index].height = 32;
            placeChild(base1 + index, y + 7, centerX + 7 - 4);

            Widget.createWidget(base2 + index, 1, 3407667, true, "");
            placeChild(base2 + index, y + 23, centerX + 2);

            Widget.createWidget(base3 + index, 0, 16777215, true, "");
            placeChild(base3 + index, y + 23, centerX + 46 - 14);
        }
    }

    public final void addLabeledButton(final int id, final String text, final int y, final String tooltip) {
        final Widget box = Widget.createWidget(id, 1, 16750623, true, text);
        box.actionType = 1;
        box.tooltip = tooltip;
        box.width = 14;
        box.height = 14;
        placeChild(id, y, 134);
    }

    public final void addDualPanel(final int leftId, final int panelY, final int width) {
        Widget.createWidget(leftId, width, 92, 1051398, 150, true).actionType = 0;
        placeChild(leftId, panelY, 28);

        // A one-pixel-high strip at leftId + 1000 is placed at the same position and width as the
        // panel.
        Widget.createWidget(leftId + 1000, width, 1, 4864550, 0, true).actionType = 0;
        placeChild(leftId + 1000, panelY, 28);
    }
}
