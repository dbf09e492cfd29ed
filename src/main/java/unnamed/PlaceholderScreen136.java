/*
 * A WidgetBase screen that only passes 136000 to its superclass.
 */
package unnamed;

public class PlaceholderScreen136 extends WidgetBase {

	public PlaceholderScreen136() {
		super(136000);
	}
}
