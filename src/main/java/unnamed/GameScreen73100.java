/*
 * Passes 73100 to WidgetBase and adds no components or behavior.
 */
package unnamed;

public class GameScreen73100 extends WidgetBase
{
    public GameScreen73100()
    {
        super(73100);

    }
}
