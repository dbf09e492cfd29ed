package net.runelite.client.plugins.giantsfoundry.enums;

/**
 * The three working tools, each needing the preform in one heat zone. Every action on a tool moves
 * the heat by heatChange (negative cools it) and the progress by progressPerAction, both on the 0
 * to 1000 scales the state uses. The trip hammer works hot and cools the metal, so a fresh sword at
 * heat 1000 has the whole HIGH zone to work through; the grindstone warms it within MED; the
 * polishing wheel works cold and cools it further.
 */
public enum Stage
{
    /**
     * Starting from 1000, the 17th hammer action (heat 660) leaves HIGH, after adding 340
     * progress.
     */
    TRIP_HAMMER("Trip Hammer", Heat.HIGH, -20, 20),
    GRINDSTONE("Grindstone", Heat.MED, 10, 10),
    POLISHING_WHEEL("Polishing Wheel", Heat.LOW, -10, 10);

    /**
     * getName() returns this display name; Enum.name() still returns the constant, such as
     * TRIP_HAMMER.
     */
    private final String name;
    private final Heat heat;
    private final int heatChange;
    private final int progressPerAction;

    Stage(String name, Heat heat, int heatChange, int progressPerAction)
    {
        this.name = name;
        this.heat = heat;
        this.heatChange = heatChange;
        this.progressPerAction = progressPerAction;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The heat zone the tool needs.
     */
    public Heat getHeat()
    {
        return heat;
    }

    /**
     * Heat change per action; its sign gives the direction, 0 would mean no limit.
     */
    public int getHeatChange()
    {
        return heatChange;
    }

    /**
     * Progress per action, always above 0.
     */
    public int getProgressPerAction()
    {
        return progressPerAction;
    }
}
