/*
 * Empty widget page whose constructor only passes 80200 to WidgetBase.
 */
package unnamed;

public class EmptyPage extends WidgetBase {
    public EmptyPage() {
        super(80200);
    }

}
