/*
 * Its only behaviour is passing 80750 to the WidgetBase constructor.
 */
package unnamed;

public class SimpleInterface extends WidgetBase  {

	public SimpleInterface() {
		super(80750);
	}
}
