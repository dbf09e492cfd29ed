/*
 * Checks keyframe Curve evaluation on curves built from Key objects linked through next in array
 * order. Baked sampling must pass through every key and follow ease, step and hold segments.
 * Unbaked evaluation must work past the first segment and after the key array is replaced. Each
 * ExtrapMode must extend the curve before and after its range.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CurveTest
{
    /** Keys given as {time, value, inTangentX, inTangentY, outTangentX, outTangentY}. */
    private static Curve curve(ExtrapMode mode, boolean monotonic, float[]... keys)
    {
        Curve c = new Curve();
        c.preBehavior = mode;
        c.postBehavior = mode;
        c.monotonic = monotonic;
        c.keys = new Key[keys.length];
        // Each key is linked to the one after it through next; the last key's next stays null.
        for (int i = 0; i < keys.length; i++)
        {
            Key k = new Key();
            k.time = keys[i][0];
            k.value = keys[i][1];
            k.inTangentX = keys[i][2];
            k.inTangentY = keys[i][3];
            k.outTangentX = keys[i][4];
            k.outTangentY = keys[i][5];
            c.keys[i] = k;
            if (i > 0)
            {
                c.keys[i - 1].next = k;
            }
        }
        return c;
    }

    @Test
    void bakedCurveHitsEachKeyAndFollowsSegmentKinds()
    {
        float max = Float.MAX_VALUE;
        // Both monotonic settings must give the same samples for these keys.
        for (boolean monotonic : new boolean[]{false, true})
        {
            // Flat ease from 0 to 4, a step from 4 to 8, a hold from 8 to 12.
            Curve c = curve(ExtrapMode.CONSTANT, monotonic,
                new float[]{0, 2, 6, 0, 6, 0},
                new float[]{4, 6, 6, 0, 0, 0},
                new float[]{8, -2, 0, 0, max, max},
                new float[]{12, 9, 3, 3, 3, 3});
            c.bake();
            assertEquals(2f, c.sample(0));
            assertEquals(6f, c.sample(4));
            assertEquals(-2f, c.sample(8));
            assertEquals(9f, c.sample(12));
            // The ease runs from 2 to 6 with matching tangents at both ends, so halfway through,
            // at time 2, it meets the midpoint 4.
            assertEquals(4f, c.sample(2), 1e-3f, "symmetric ease meets the midpoint");
            assertEquals(6f, c.sample(7), "step keeps the key value");
            assertEquals(9f, c.sample(10), "hold takes the next key value");
        }
    }

    @Test
    void unbakedCurveEvaluatesItsLaterSegmentsThenTakesAShorterKeyArray()
    {
        // A straight line through (0, 0), (4, 4) and (8, 8), never baked.
        Curve c = curve(ExtrapMode.CONSTANT, false, new float[]{0, 0, 3, 3, 3, 3},
            new float[]{4, 4, 3, 3, 3, 3}, new float[]{8, 8, 3, 3, 3, 3});
        // Time 6 lies in the second segment, from (4, 4) to (8, 8), which is the same straight
        // line, so the result is 6.
        assertEquals(6f, Curve.evaluate(c, 6), 1e-4f);
        // The keys are replaced by a single key at (2, 5); evaluate must use the new array, not
        // anything left from the three-key run.
        c.keys = curve(ExtrapMode.CONSTANT, false, new float[]{2, 5, 0, 0, 0, 0}).keys;
        assertEquals(5f, Curve.evaluate(c, 2));
    }

    @Test
    void extrapolatesPerMode()
    {
        ExtrapMode[] modes = {ExtrapMode.CONSTANT, ExtrapMode.LINEAR, ExtrapMode.SPLINE, ExtrapMode.CYCLE, ExtrapMode.CYCLE_OFFSET};
        // Per mode: value at -5, at 5, and at -1 (what a baked curve returns before its range).
        float[][] expected = {{0, 4, 0}, {-5, 5, -1}, {3, 1, 3}, {3, 3, 1}, {-5, 5, -1}};
        for (int m = 0; m < modes.length; m++)
        {
            // A straight line from (0, 0) to (4, 4).
            Curve c = curve(modes[m], false, new float[]{0, 0, 3, 3, 3, 3}, new float[]{4, 4, 3, 3, 3, 3});
            // The frame range is set to match the keys' times 0 to 4 before any evaluation or
            // bake.
            c.firstFrame = 0;
            c.lastFrame = 4;
            assertEquals(expected[m][0], Curve.evaluate(c, -5), 1e-4f, modes[m].rsOrdinal() + " before");
            assertEquals(expected[m][1], Curve.evaluate(c, 5), 1e-4f, modes[m].rsOrdinal() + " after");
            c.bake();
            assertEquals(expected[m][2], c.sample(-9), 1e-4f, modes[m].rsOrdinal() + " baked before");
            // After baking, a time past the end, 9, must give the same value as the unbaked
            // evaluation at 5.
            assertEquals(expected[m][1], c.sample(9), 1e-4f, modes[m].rsOrdinal() + " baked after");
        }
        // Ordinal 9 maps to CONSTANT and ordinal 4 to CYCLE.
        assertEquals(ExtrapMode.CONSTANT, ExtrapMode.fromOrdinal(9));
        assertEquals(ExtrapMode.CYCLE, ExtrapMode.fromOrdinal(4));
    }
}
