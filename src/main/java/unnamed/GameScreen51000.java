/*
 * Passes 51000 to WidgetBase and adds no components or behavior.
 */
package unnamed;

public class GameScreen51000 extends WidgetBase
{
    public GameScreen51000()
    {
        super(51000);

    }
}
