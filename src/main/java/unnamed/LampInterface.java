/*
 * Makes a plain rectangle component with no action, and builds a titled row from a rectangle and a
 * text label.
 */
package unnamed;

public class LampInterface extends WidgetBase
{
	public LampInterface()
	{
		super(83500);
	}

	public static Widget createComponent(int interfaceId, int xAlignment, int yAlignment, int width, int height, boolean constFill)
	{
		Widget component = Widget.addRectangle(interfaceId, xAlignment, yAlignment, width, height, constFill);
		component.actionType = 0;
		return component;
	}

	// Small coloured square with a text label to its right
	public final void addTitle(int widgetIndex, int iconIndex, String text, int yOffset, int spriteId)
	{
		// The square is placed at x spriteId, y 254, and the text 12 px further right at y 252;
		// widgetIndex and iconIndex must be distinct ids.
		createComponent(widgetIndex, 8, 8, yOffset, 0, true);
		addChild(widgetIndex, spriteId, 254);
		Widget.addText(iconIndex, 0, 10194813, false, text);
		addChild(iconIndex, spriteId + 12, 252);
	}
}
