/*
 * Checks that frame sets and sequence definitions decode from archive bytes served through
 * ArchiveFixture, and that both are cached by id, so later loads hand back the very same object.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;

class FrameSetTest {

    @Test
    void loadIsNullUntilEveryFileIsThereThenCached() {
        byte[] still = {0, 7, 0, 0};
        byte[] moving = {0, 7, 1, 1, 0, 0, 12, -1, -3, 0, 0};
        // Both frame files start with the bytes 0, 7; load stays null until skeleton group 7 is
        // served below, so those bytes name the skeleton.
        ArchiveFixture.serve(CacheArchives.frameArchive, 5, still, moving);
        ArchiveFixture.serve(CacheArchives.skeletonArchive, 8);
        // A skeleton archive holding only group 8 leaves skeleton 7 missing, so the frame set
        // cannot be built yet.
        assertNull(FrameSet.load(5));
        ArchiveFixture.serve(CacheArchives.skeletonArchive, 7, SkeletonDefinitionTest.skeleton(-1));
        FrameSet set = FrameSet.load(5);
        // The frame archive now serves only group 6, yet load(5) still returns the set built
        // before, so the result comes from a cache and not a new read.
        ArchiveFixture.serve(CacheArchives.frameArchive, 6);
        assertSame(set, FrameSet.load(5));
        assertFalse(set.isFrameFlagged(0));
        assertTrue(set.isFrameFlagged(1));
        // Frames naming the same skeleton share one skeleton object.
        assertSame(set.frames[0].skeleton, set.frames[1].skeleton);
    }

    @Test
    void sequenceRecordDecodesFrameIdsAndLengths() {
        byte[] record = {1, 0, 2, 0, 4, 0, 6, 0, 0, 0, 1, 0, 5, 0, 5, 5, 9, 0};
        // The record is file 3, after three null files, which is why fetchSequence(3) finds it.
        ArchiveFixture.serve(CacheArchives.configArchive, Js5ConfigType.SEQUENCE, null, null, null, record);
        SequenceDefinition seq = SequenceDefinition.fetchSequence(3);
        assertArrayEquals(new int[]{4, 6}, seq.frameLengths);
        // A frame id packs the frame group in the high 16 bits and the file in the low: 5 << 16 is
        // 327680, and 327681 is file 1.
        assertArrayEquals(new int[]{5 << 16, 5 << 16 | 1}, seq.frameIds);
        assertEquals(9, seq.priority);
        assertEquals(0, seq.blendMode);
        assertSame(seq, SequenceDefinition.load(3));
    }
}
