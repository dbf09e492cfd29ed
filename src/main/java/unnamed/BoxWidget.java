package unnamed;

/**
 * Page that can draw a bordered box around a region.
 */
public class BoxWidget extends WidgetBase {

    public BoxWidget() {
        super(80000);
    }

    /**
     * Draws a bordered box around the area at (x, y) with size (w × h).
     *
     * @param id     widget id of the box
     * @param x      area left edge
     * @param y      area top edge
     * @param w      area width
     * @param h      area height
     */
    public final void drawBorder(int id, int x, int y, int w, int h) {
        // Box one pixel larger than the area on each side
        addBox(id, w + 2, h + 2, 0,
                0x050302, 170);
        // Shifted up and left by one so the border surrounds the area instead of covering it.
        place(id, x - 1, y - 1);

    }
}
