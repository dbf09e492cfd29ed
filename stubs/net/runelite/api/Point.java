// Stand-in for the plugin framework's net.runelite.api.Point: a point on the canvas.
package net.runelite.api;

import lombok.Value;

@Value
public class Point
{
    int x;
    int y;
}
