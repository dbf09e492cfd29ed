/*
 * Checks that camera paths and tweens start at their first arguments and land on their targets
 * once enough steps have run, for every curve type from 0 to 27. It also checks that an arc path
 * passes through its middle point halfway along.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CameraPathTest
{
    private static int[] at(CameraPath p)
    {
        return new int[]{p.getCameraX(), p.getCameraY(), p.getCameraZ()};
    }

    private static void advance(Tween t, int steps)
    {
        for (int i = 0; i < steps; i++)
        {
            t.advance();
        }
    }

    @Test
    void pathsStartAndEndAtTheirArguments()
    {
        for (int curveType = 0; curveType < 28; curveType++)
        {
            // Advancing 6 times over a duration of 5 leaves the path at its end point, not past
            // it.
            LinearCameraPath line = new LinearCameraPath(10, 20, 30, 50, -20, 30, 5, curveType);
            assertArrayEquals(new int[]{10, 20, 30}, at(line));
            advance(line, 6);
            assertArrayEquals(new int[]{50, -20, 30}, at(line), "curve " + curveType);

            // Two steps take the tween from -3 to its end value 7, whatever the curve type.
            IntTween tween = new IntTween(-3, 7, 2, curveType);
            assertEquals(-3, tween.interpolate());
            advance(tween, 2);
            assertEquals(7, tween.interpolate());
        }

        // Start (0, 0) at y 100, through (2, 2), ending at (4, 0) with y 200.
        ArcCameraPath arc = new ArcCameraPath(0, 0, 100, 4, 0, 200, 2, 2, 4, 0);
        assertArrayEquals(new int[]{0, 100, 0}, at(arc));
        advance(arc, 2);
        // Two of four steps put x and z on the middle point and y halfway, at 150 between 100 and
        // 200.
        assertArrayEquals(new int[]{2, 150, 2}, at(arc), "the arc passes through its middle point");
        advance(arc, 2);
        assertArrayEquals(new int[]{4, 200, 0}, at(arc));

        // Start (0, 0) and the middle point (4, 0) share z; the arc ends at (4, 4).
        arc = new ArcCameraPath(0, 0, 0, 4, 4, 0, 4, 0, 4, 0);
        // Halfway the arc lands on the middle point (4, 0), not on the straight-line midpoint (2,
        // 2).
        advance(arc, 2);
        assertArrayEquals(new int[]{4, 0, 0}, at(arc), "the arc passes through its middle point");
    }
}
