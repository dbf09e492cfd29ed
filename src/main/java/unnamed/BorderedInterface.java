/*
 * Adds two rectangles and places each through placeChild with consecutive ids; the second
 * rectangle's first two arguments are x and y each reduced by two.
 */
package unnamed;

public class BorderedInterface extends WidgetBase
{
	public BorderedInterface()
	{
		super(83000);
	}

	public final void drawFrame(int interfaceId, int frameFill, int x, int y)
	{
		Widget.addRectangle(nextChildId(), x, y, 5784616, 0, true);
		placeChild(interfaceId, frameFill);
		Widget.addRectangle(nextChildId(), x - 2, y - 2, 1971209, 0, true);
		placeChild(interfaceId + 1, frameFill + 1);
	}
}
