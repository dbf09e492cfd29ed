/*
 * A WidgetBase screen that only passes 130000 to its superclass.
 */
package unnamed;

public class PlaceholderScreen130 extends WidgetBase {

	public PlaceholderScreen130() {
		super(130000);
	}
}
