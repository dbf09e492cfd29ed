package unnamed;

import net.runelite.rs.api.RSAABB;

/**
 * Axis-aligned box stored as a centre and an extreme value per axis. The fields are public and
 * written directly, and the getters only read them.
 */
public class BoundingBox2 implements RSAABB {
        /**
         * Center x of AABB
         */
        public int centerX;
        /**
         * Center y of AABB
         */
        public int centerY;
        /**
         * Center z of AABB
         */
        public int centerZ;
        /**
         * The AABB extreme x value
         */
        public int extremeX;
        /**
         * The AABB extreme y value
         */
        public int extremeY;
        /**
         * The AABB extreme z value
         */
        public int extremeZ;

    @Override
    public int getCenterX() {
        return centerX;
    }

    @Override
    public int getCenterY() {
        return centerY;
    }

    @Override
    public int getCenterZ() {
        return centerZ;
    }

    @Override
    public int getExtremeX() {
        return extremeX;
    }

    @Override
    public int getExtremeY() {
        return extremeY;
    }

    @Override
    public int getExtremeZ() {
        return extremeZ;
    }
}
