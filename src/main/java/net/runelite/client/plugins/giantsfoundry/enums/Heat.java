package net.runelite.client.plugins.giantsfoundry.enums;

/**
 * Heat zones of the preform on the 0 to 1000 heat scale: LOW up to 333, MED up to 666, HIGH above
 * (GiantsFoundryState.getCurrentHeat draws the lines).
 */
public enum Heat
{
    /**
     * Declared in scale order, so ordinals rise with heat.
     */
    LOW,
    MED,
    HIGH
}
