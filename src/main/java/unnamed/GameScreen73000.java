/*
 * Passes 73000 to WidgetBase and adds no components or behavior.
 */
package unnamed;

public class GameScreen73000 extends WidgetBase
{
    public GameScreen73000()
    {
        super(73000);

    }
}
