// Stand-in for the plugin framework's net.runelite.api.Perspective: scene geometry in local
// coordinates (LOCAL_TILE_SIZE units per tile), projected onto the canvas by Client.localToCanvas.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public final class Perspective
{
    public static final int LOCAL_TILE_SIZE = 128;

    private Perspective()
    {
    }

    /**
     * The ground height under a local point, blended between the heights of the four corners of
     * its tile; 0 outside the scene.
     */
    public static int getTileHeight(Client client, LocalPoint point, int plane)
    {
        int[][][] heights = client.getTileHeights();
        int tileX = point.getX() / LOCAL_TILE_SIZE;
        int tileY = point.getY() / LOCAL_TILE_SIZE;
        if (heights == null || plane < 0 || plane >= heights.length || point.getX() < 0 || point.getY() < 0
            || tileX + 1 >= heights[plane].length || tileY + 1 >= heights[plane][tileX].length)
        {
            return 0;
        }
        int fx = point.getX() % LOCAL_TILE_SIZE;
        int fy = point.getY() % LOCAL_TILE_SIZE;
        // RuneLite uses the plane above when the tile carries the bridge flag; this stub always
        // blends the heights of the given plane.
        int[][] h = heights[plane];
        int south = (h[tileX][tileY] * (LOCAL_TILE_SIZE - fx) + h[tileX + 1][tileY] * fx) / LOCAL_TILE_SIZE;
        int north = (h[tileX][tileY + 1] * (LOCAL_TILE_SIZE - fx) + h[tileX + 1][tileY + 1] * fx) / LOCAL_TILE_SIZE;
        return (south * (LOCAL_TILE_SIZE - fy) + north * fy) / LOCAL_TILE_SIZE;
    }

    /**
     * The canvas outline of the size x size tile area centred on a local point, each corner at its
     * ground height; null when a corner is not on the canvas.
     */
    public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint center, int size)
    {
        int plane = client.getPlane();
        int half = size * LOCAL_TILE_SIZE / 2;
        int[][] corners = {
            {center.getX() - half, center.getY() - half},
            {center.getX() + half, center.getY() - half},
            {center.getX() + half, center.getY() + half},
            {center.getX() - half, center.getY() + half}
        };
        Polygon poly = new Polygon();
        for (int[] c : corners)
        {
            int z = getTileHeight(client, new LocalPoint(c[0], c[1]), plane);
            Point p = client.localToCanvas(c[0], c[1], z);
            if (p == null)
            {
                return null;
            }
            poly.addPoint(p.getX(), p.getY());
        }
        return poly;
    }
}
