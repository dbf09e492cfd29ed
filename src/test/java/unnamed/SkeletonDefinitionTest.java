/*
 * Tests SkeletonDefinition and Frame on hand-built bytes: parent links between bones, the scale
 * taken from an identity rest part, and a frame's showing flag and per-group transforms. skeleton
 * writes a small skeleton file. Frame takes the SkeletonDefinition it belongs to alongside its own
 * bytes, so the skeleton must be built first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class SkeletonDefinitionTest {

    /** A skeleton file with no groups and one bone per parent index, each with one identity rest part. */
    static byte[] skeleton(int... parents) {
        // Each bone takes 78 bytes: a 2-byte parent, 16 four-byte matrix floats and 12 bytes of
        // zeros.
        Buffer b = new Buffer(8 + parents.length * 78);
        // The group count, 0.
        b.writeByte(0);
        b.writeShort(parents.length);
        b.writeByte(1);
        // Bones are written in argument order, so a parent index refers to the position of an
        // earlier argument.
        for (int parent : parents) {
            b.writeShort(parent);
            // Floats are stored as their raw int bits, one int per matrix element.
            for (float f : Matrix4.IDENTITY.elements) {
                b.writeInt(Float.floatToIntBits(f));
            }
            // Three more zero ints per bone.
            for (int i = 0; i < 3; i++) {
                b.writeInt(0);
            }
        }
        // Trims the buffer to the bytes written.
        return Arrays.copyOf(b.payload, b.offset);
    }

    @Test
    void rootBoneKeepsParentMinusOne() {
        // The SkeletonDefinition id 3 is not used by this test.
        Skeleton skeleton = new SkeletonDefinition(3, skeleton(-1, 0)).skeletonTable;
        assertEquals(-1, skeleton.bones[0].parentIndex);
        // Parent index -1 gives a null parent instead of an out-of-range lookup.
        assertNull(skeleton.bones[0].parent);
        assertSame(skeleton.bones[0], skeleton.bones[1].parent);
        // The identity rest matrix gives bone 1's first part a scale of 1 on all three axes.
        assertArrayEquals(new float[]{1, 1, 1}, skeleton.bones[1].scales[0]);
    }

    @Test
    void frameReadsShowingFlagAndTransforms() {
        SkeletonDefinition skeleton = new SkeletonDefinition(7, skeleton(-1));
        // The frame is built against the skeleton it belongs to, and keeps that same object.
        Frame frame = new Frame(new byte[]{0, 7, 1, 2, 0, 0, 12, -1, -3, 0, 0, 3, 1, 0, 0, 0, 0, 2}, skeleton);
        assertTrue(frame.isShowing());
        assertSame(skeleton, frame.skeleton);
        // Two transform groups, 0 and 3, each with its own x, y and z values.
        assertArrayEquals(new int[]{0, 3}, frame.transformGroups);
        assertArrayEquals(new int[]{12, 256}, frame.transformX);
        assertArrayEquals(new int[]{-3, 0}, frame.transformY);
        assertArrayEquals(new int[]{0, 2}, frame.transformZ);
    }
}
