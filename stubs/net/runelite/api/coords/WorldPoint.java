// Stand-in for the plugin framework's net.runelite.api.coords.WorldPoint: a tile of the world.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
    int x;
    int y;
    int plane;

    /**
     * The id of the 64 x 64 tile region holding this point: region x in the high byte, region y in
     * the low byte.
     */
    public int getRegionID()
    {
        return ((x >> 6) << 8) | (y >> 6);
    }
}
