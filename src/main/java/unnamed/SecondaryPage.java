/*
 * Widget page with no content of its own; its constructor only passes 80050 to WidgetBase.
 */
package unnamed;

public class SecondaryPage extends WidgetBase {
    public SecondaryPage() {
        super(80050);
    }

}
