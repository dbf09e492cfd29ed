// Stand-in for the plugin framework's net.runelite.api.coords.LocalPoint: a point in the loaded scene,
// in local units (Perspective.LOCAL_TILE_SIZE per tile).
package net.runelite.api.coords;

import lombok.Value;

@Value
public class LocalPoint
{
    int x;
    int y;
}
