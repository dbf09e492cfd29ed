/*
 * A WidgetBase screen that only passes 135000 to its superclass.
 */
package unnamed;

public class PlaceholderScreen135 extends WidgetBase {

	public PlaceholderScreen135() {
		super(135000);
	}
}
