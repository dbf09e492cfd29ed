/*
 * Passes 73050 to WidgetBase and adds no components or behavior.
 */
package unnamed;

public class GameScreen73050 extends WidgetBase
{
    public GameScreen73050()
    {
        super(73050);
    }
}
