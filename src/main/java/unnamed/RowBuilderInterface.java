/*
 * Extends WidgetBase at base id 137200 with three helpers that create widgets and place them
 * through setPosition: a tooltip box with a caption, a two-line heading, and a framed panel.
 */
package unnamed;

/**
 * Interface at base id 137200 with helpers for tooltip boxes, labelled values
 * and framed panels.
 */
public class RowBuilderInterface extends WidgetBase {

    public RowBuilderInterface() {
        super(137200);
    }

    public final void addTooltipRow(int boxId, int textId, String tooltip, int x) {
        // The box is 70x16 at (x, 26); the caption goes at x + 35, half the box width, so x = 10
        // puts it at 45.
        Widget icon = Widget.createRectangle(boxId, 70, 16, 0x241C13, 0, true);
        icon.actionType = 1;
        icon.tooltip = tooltip;
        icon.hasTooltip = true;
        setPosition(boxId, x, 26);

        Widget.createText(textId, 0, 0xFFFFFF, true, tooltip);
        setPosition(textId, x + 35, 29);
    }

    public final void addHeading(int barId, int titleId, String value, int x) {
        Widget.createText(barId, 0, 0xFFB000, false, value);
        setPosition(barId, x, 266);

        // The second line starts empty, 12 px below the value (266 to 278), for later filling.
        Widget.createText(titleId, 0, 0xFFFFFF, false, "");
        setPosition(titleId, x, 278);
    }

    // Translucent filled panel with an outline on top
    public final void addDivider(int x, int panelWidth) {
        // Each id() call gives one widget its own id; the fill is created before the outline.
        int id = id();
        Widget outer = Widget.createRectangle(id, panelWidth, 214, 0x15100B, 90, true);
        outer.actionType = 0;
        setPosition(id, x, 46);
        id = id();
        Widget inner = Widget.createRectangle(id, panelWidth, 214, 0x8A7A5A, 0, false);
        inner.actionType = 0;
        setPosition(id, x, 46);
    }
}
