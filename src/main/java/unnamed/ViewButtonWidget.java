/*
 * Builds view controls for the interface based at 122000, pairing a bound widget with a clickable
 * 64 by 16 button.
 */
package unnamed;

public class ViewButtonWidget extends WidgetBase {
    public ViewButtonWidget() {
        super(122000);
    }

    public static void configureViewButton(final int id) {
        Widget.createWidget(id, 1, 1, 0, 0, false, false, new String[]{null, "View", null, null, null});
        Widget.widgets[id].width = 32;
        Widget.widgets[id].height = 32;
    }

    public final void addViewPassButton(final int linkId, final String passId, final int textWidth, final int y) {
        // Uses id linkId + 50, and places it 16 less on placeChild's second argument than the
        // button that follows.
        Widget.bind(linkId + 50, 1160);
        placeChild(linkId + 50, y, 31);

        final Widget button = Widget.createWidget(linkId, 1, textWidth, false, passId);
        button.actionType = 1;
        button.tooltip = "View this pass";
        button.width = 64;
        button.height = 16;
        placeChild(linkId, y + 16, 32);
    }
}
