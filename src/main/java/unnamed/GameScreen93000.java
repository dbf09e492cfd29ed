/*
 * Passes 93000 to WidgetBase and adds no components or behavior.
 */
package unnamed;

public class GameScreen93000 extends WidgetBase
{
    public GameScreen93000()
    {
        super(93000);
    }
}
