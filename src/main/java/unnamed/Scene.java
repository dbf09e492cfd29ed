package unnamed;

import net.runelite.api.Tile;

/**
 * The loaded part of the world: SIZE x SIZE tiles on each of PLANES planes, and the ground height
 * at every tile corner, both indexed [plane][x][y].
 */
public class Scene implements net.runelite.api.Scene {

    public static final int PLANES = 4;
    public static final int SIZE = 104;

    public final Tile[][][] tiles = new Tile[PLANES][SIZE][SIZE];

    public final int[][][] tileHeights = new int[PLANES][SIZE + 1][SIZE + 1];

    @Override
    public Tile[][][] getTiles() {
        return tiles;
    }
}
