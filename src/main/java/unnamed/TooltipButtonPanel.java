/*
 * Builds a tooltip button from three widgets: an outer rectangle, an inner clickable frame that
 * carries the tooltip, and a centred white label.
 */
package unnamed;

public class TooltipButtonPanel extends WidgetBase {

    public TooltipButtonPanel() {
        super(120000);
    }

    public final void addTooltipButton(
        int slot,
        int child,
        int labelChild,
        int x,
        int y,
        int w,
        int h,
        int texture,
        String label,
        String tooltip) {

        Widget btn = Widget.addRectangle(slot, w, h, 16765573, 0, true);
        btn.actionType = 0;
        setPosition(slot, x, y);

        // Shrinking by 4 and offsetting by 2 leaves a 2-pixel border of the outer rectangle on
        // each side.
        Widget btnFrame = Widget.addRectangle(child, w - 4, h - 4, texture, 0, true);
        btnFrame.actionType = 1;
        btnFrame.tooltip = tooltip;
        setPosition(child, x + 2, y + 2);

        Widget.addText(labelChild, 1, 16777215, true, label);
        // Example: h = 24 places the label 6 pixels below y.
        setPosition(labelChild, x + w / 2, y + (h - 12) / 2);

    }
}
