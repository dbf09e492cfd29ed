// Stand-in for the plugin framework's net.runelite.rs.api.RSModel: declares only what the game classes implement or call.
package net.runelite.rs.api;

import java.awt.Shape;

public interface RSModel
{
    Shape getConvexHull(int x, int y, int orientation, int tileHeight);
}
