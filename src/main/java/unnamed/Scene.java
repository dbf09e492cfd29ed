package unnamed;

/**
 * The loaded map area: four planes of 104 by 104 tiles; tileHeights holds the ground height at
 * each tile's corner.
 */
public class Scene {
    public final int[][][] tileHeights = new int[4][104][104];
}
