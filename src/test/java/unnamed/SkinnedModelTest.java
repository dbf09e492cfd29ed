/*
 * Tests skinned-model loading and posing against in-memory archives. keyframes() writes a keyframe
 * file, ArchiveFixture serves it alongside a skeleton file, and awaitLoad polls SkinnedModel.load
 * until decoding has finished. The load test checks that load gives null until skeleton 7 is
 * served. The posing test renders a step track at two times and reads the bone's x translation.
 * The last test builds a Bone straight from bytes to check that each part keeps its own transform.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class SkinnedModelTest {

    /** A keyframe file on skeleton 7; with keys, one bone-0 translation-x track of step keys (time, value). */
    static byte[] keyframes(float... keys) {
        // The size allows 12 bytes per float, while each (time, value) pair takes 22. For
        // keyframes(0, 5, 10, 50) that is 64 + 48 = 112 bytes, of which 63 are written.
        Buffer b = new Buffer(64 + keys.length * 12);
        b.writeByte(1);
        // Skeleton id 7 is the id the tests serve in the skeleton archive.
        b.writeShort(7);
        b.writeShort(0);
        b.writeShort(0);
        b.writeByte(0);
        // The track count is zero when no keys are given and one otherwise.
        b.writeShort(keys.length == 0 ? 0 : 1);
        if (keys.length > 0) {
            b.writeByte(TrackType.BONE.rsOrdinal());
            b.writeByte(64);
            b.writeByte(TransformAxis.TRANSLATION_X.index);
            // Keys come as (time, value) pairs, so the key count is half the floats.
            b.writeShort(keys.length / 2);
            b.writeByte(0);
            b.writeByte(0);
            b.writeByte(0);
            b.writeByte(0);
            for (int i = 0; i < keys.length; i += 2) {
                // The time is truncated from a float to a short.
                b.writeShort((int) keys[i]);
                b.writeInt(Float.floatToIntBits(keys[i + 1]));
                // Each key ends with four zero ints, which brings it to 22 bytes.
                for (int j = 0; j < 4; j++) {
                    b.writeInt(0);
                }
            }
        }
        // Trims the buffer to the bytes actually written.
        return Arrays.copyOf(b.payload, b.offset);
    }

    static SkinnedModel awaitLoad(int id) throws InterruptedException {
        SkinnedModel model;
        // Tries up to 500 times, 10 ms apart. It returns null if load never succeeds, and the
        // callers' assertions then fail.
        for (int i = 0; (model = SkinnedModel.load(id)) == null && i < 500; i++) {
            Thread.sleep(10);
        }
        return model;
    }

    @Test
    void loadGivesModelOnceFilesArriveAndDecodingEnds() throws InterruptedException {
        // Group 2's file 0 is a keyframe file with no tracks on skeleton 7. The load id 2 << 16
        // names group 2, file 0.
        ArchiveFixture.serve(CacheArchives.keyframeArchive, 2, keyframes());
        ArchiveFixture.serve(CacheArchives.skeletonArchive, 8);
        // Skeleton 7 is not served yet, so load returns null instead of waiting.
        assertNull(SkinnedModel.load(2 << 16));
        ArchiveFixture.serve(CacheArchives.skeletonArchive, 7, SkeletonDefinitionTest.skeleton(-1));
        SkinnedModel model = awaitLoad(2 << 16);
        assertNotNull(model);
        assertEquals(1, model.transformsPrimary.length);
        assertEquals(1, model.frameSet.skeletonTable.bones.length);
    }

    @Test
    void bakedTrackPosesTheBone() throws InterruptedException {
        ArchiveFixture.serve(CacheArchives.skeletonArchive, 7, SkeletonDefinitionTest.skeleton(-1));
        // Group 3 holds file 0 with no tracks and file 1 with keys at time 0 (value 5) and time 10
        // (value 50). The id 3 << 16 | 1 selects file 1.
        ArchiveFixture.serve(CacheArchives.keyframeArchive, 3, keyframes(), keyframes(0, 5, 10, 50));
        SkinnedModel model = awaitLoad(3 << 16 | 1);
        Bone bone = model.frameSet.skeletonTable.bones[0];
        // Time 4 falls before the key at 10, so the step track still holds 5. Element 12 of the
        // world matrix is the x translation.
        model.render(4, bone, 0);
        assertEquals(5, bone.worldAt(0).elements[12], 1e-3);
        // Time 30 is past the last key, so the track holds 50.
        model.render(30, bone, 0);
        assertEquals(50, bone.worldAt(0).elements[12], 1e-3);
    }

    @Test
    void worldAtGivesEachPartItsOwnTransform() {
        // A root bone with two parts: part 0 at rest, part 1 moved 10 along x.
        Buffer b = new Buffer(2 + 2 * 76);
        // A parent of -1 makes this a root bone.
        b.writeShort(-1);
        for (int part = 0; part < 2; part++) {
            for (int i = 0; i < 16; i++) {
                // Each part stores 16 floats that are the identity except element 12, which is
                // part * 10.
                b.writeInt(Float.floatToIntBits(i == 12 ? part * 10 : Matrix4.IDENTITY.elements[i]));
            }
            // Three zero ints close each part, making 76 bytes per part.
            for (int i = 0; i < 3; i++) {
                b.writeInt(0);
            }
        }
        Bone bone = new Bone(2, new Buffer(Arrays.copyOf(b.payload, b.offset)));
        assertEquals(0, bone.worldAt(0).elements[12], 1e-3);
        // Part 1 stored x = 10, and the test pins worldAt to give -10 for this root bone.
        assertEquals(-10, bone.worldAt(1).elements[12], 1e-3);
    }
}
