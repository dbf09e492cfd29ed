/*
 * Draws framed boxes and title bars as stacks of solid rectangles, each followed by the
 * setPosition call that places it.
 */
package unnamed;

public class BorderedBoxPanel extends WidgetBase
{
    public BorderedBoxPanel()
    {
        super(50000);
    }

    public final void drawFrame(final int x, final int y, final int w, final int h)
    {
        // An outer w×h rectangle with an inset (w-2)×(h-2) one over it leaves a one-pixel border;
        // for w=100, h=50 at (10,10), the two 96-wide lines sit at y 12 and 57.
        Widget.createRectangle(nextId(), w, h, 0x584428, 0, true);
        setPosition(x, y);
        Widget.createRectangle(nextId(), w - 2, h - 2, 0x1E1409, 0, true);
        setPosition(x + 1, y + 1);
        Widget.createRectangle(nextId(), w - 4, 1, 0x1A1108, 0, true);
        setPosition(x + 2, y + 2);
        Widget.createRectangle(nextId(), w - 4, 1, 0x4D3D22, 80, true);
        setPosition(x + 2, y + h - 3);
    }

    public final void drawTitleBar(final int x, final int y, final int width)
    {
        Widget.createRectangle(nextId(), width, 18, 0x6B5B3A, 0, true);
        setPosition(x, y);
        Widget.createRectangle(nextId(), width - 2, 16, 0x3D2B14, 0, true);
        setPosition(x + 1, y + 1);
    }
}
