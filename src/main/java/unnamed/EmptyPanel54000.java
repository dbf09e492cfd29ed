/*
 * Passes 54000 to WidgetBase and adds no components or behavior.
 */
package unnamed;

public class EmptyPanel54000 extends WidgetBase
{
    public EmptyPanel54000()
    {
        super(54000);
    }
}
