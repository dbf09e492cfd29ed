/*
 * Builds a small cube in the model byte layout and serves it, with related configs, through
 * ArchiveFixture. Tests then check loading, lighting, bounds, copying, ident-kit merging and
 * recolouring, frame animation and skinned keyframe animation. cube() writes the layout by hand,
 * and litCube() loads and lights it with fixed arguments, so every test that starts from it sees
 * the same colours and alphas. The archives are shared state, so each test serves what it needs
 * before fetching it. serveFrameSequence sets up the skeleton, frames and sequence that two of the
 * tests use.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.js5.util.Js5ConfigType;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ModelTest {

    /**
     * Faces 0 and 2 both use this colour; lighting must keep its bits above the low seven.
     */
    static final short RED = -10304;

    /**
     * A cube of the given half size: vertex i has x, y, z = +half where bit 0, 1, 2 of i is set;
     * odd vertices (x > 0) carry label 1. Faces 0, 1 close the +x side, 2, 3 the -x side (face
     * label = side's vertex label); colours RED, 1000, RED, 1000; every vertex is bound to bone 0.
     */
    static byte[] cube(int half) {
        // Each triple is one triangle. Vertices 1, 3, 5 and 7 have x = +half and the even vertices
        // have x = -half, so the first two triangles lie on the +x side and the last two on the -x
        // side.
        int[] faces = {1, 3, 7, 1, 7, 5, 0, 4, 6, 0, 6, 2};
        Buffer b = new Buffer(200);
        // The header gives 8 vertices and 4 faces. The sections that follow are read back in the
        // order written, so reordering any loop breaks loading.
        b.writeShort(8);
        b.writeShort(4);
        for (int i = 0; i < 8; i++) {
            b.writeShort((i & 1) != 0 ? half : -half);
            b.writeShort((i & 2) != 0 ? half : -half);
            b.writeShort((i & 4) != 0 ? half : -half);
        }
        for (int i = 0; i < 8; i++) {
            b.writeByte(i & 1);
        }
        for (int index : faces) {
            b.writeShort(index);
        }
        for (int f = 0; f < 4; f++) {
            b.writeShort(f % 2 == 0 ? RED : 1000);
        }
        for (int f = 0; f < 4; f++) {
            b.writeShort(-1);
        }
        for (int f = 0; f < 4; f++) {
            b.writeByte(0);
        }
        for (int f = 0; f < 4; f++) {
            // Face labels: 1 for faces 0 and 1, 0 for faces 2 and 3.
            b.writeByte(f < 2 ? 1 : 0);
        }
        for (int i = 0; i < 8; i++) {
            b.writeByte(1);
            b.writeByte(0);
            b.writeByte(255);
        }
        // Trims the 200-byte buffer to the bytes actually written.
        return Arrays.copyOf(b.payload, b.offset);
    }

    static Model2 litCube() {
        return new Model(cube(64)).toLitModel(64, 768, 100, 0, 0);
    }

    @Test
    void loadedCubeHasBoundsAndIsLitFromTheLightSide() {
        ArchiveFixture.serve(Archives.modelArchive, 11, cube(64));
        // Only file 11 was served, so id 12 loads as null rather than throwing.
        assertNull(Model.load(12));
        Model2 lit = Model.load(11).toLitModel(64, 768, 100, 0, 0);
        lit.calculateBoundsCylinder();
        // With half size 64, height and maxY are both 64. A radius of 91 matches sqrt(64² + 64²) ≈
        // 90.5, rounded up, which is a corner's distance from the vertical axis.
        assertEquals(64, lit.height);
        assertEquals(64, lit.maxY);
        assertEquals(91, lit.radius);
        // Faces 0 and 2 share RED but face +x and -x, so lighting must give face 0 a higher value
        // in the low 7 bits.
        assertTrue((lit.faceColors1[0] & 0x7f) > (lit.faceColors1[2] & 0x7f));
        assertEquals(RED & 0xff80, lit.faceColors1[0] & 0xff80);
    }

    @Test
    void copyHasItsOwnVerticesAndSharesAlphaOnlyWhenAsked() {
        Model2 lit = litCube();
        Model2 copy = lit.copy(true);
        assertNotSame(lit.verticesX, copy.verticesX);
        // Scaling by 256 on each axis takes the height from 64 to 128 here. The original's vertex
        // 1 still has x = 64, showing that only the copy was scaled.
        copy.rs$scale(256, 256, 256);
        copy.calculateBoundsCylinder();
        assertEquals(128, copy.height);
        assertEquals(64, lit.verticesX[1]);
        assertSame(lit.faceAlphas, copy.faceAlphas);
        // copy(true) shares faceAlphas with the source, while applyTo(false) gets a separate
        // array.
        assertNotSame(lit.faceAlphas, lit.applyTo(false).faceAlphas);
    }

    @Test
    void identKitMergesPartsAndRecoloursOnlyTheNamedColour() {
        ArchiveFixture.serve(Archives.modelArchive, 11, cube(64));
        ArchiveFixture.serve(Archives.configs, Js5ConfigType.IDENTKIT, null, null, null, new byte[]{2, 2, 0, 11, 0, 11, 0});
        Model model = IdentKit.get(3).buildModel();
        // The merged model holds two copies of the cube: 16 vertices. Face 4, the first face of
        // the second copy, starts at vertex 1 + 8 = 9.
        assertEquals(16, model.vertexCount);
        assertEquals(9, model.indices1[4]);
        // Every RED face becomes 6798 while 1000 is kept, in both copies.
        assertArrayEquals(new short[]{6798, 1000, 6798, 1000, 6798, 1000, 6798, 1000}, model.faceColors);
    }

    @Test
    void identKitRecolourListFromTheFileReplacesTheFixedPair() {
        ArchiveFixture.serve(Archives.modelArchive, 11, cube(64));
        // kit 4 recolours 1000 to 2000; kit 5 has an empty recolour list
        ArchiveFixture.serve(Archives.configs, Js5ConfigType.IDENTKIT, null, null, null, null,
                new byte[]{2, 1, 0, 11, 40, 1, 3, (byte) 0xe8, 7, (byte) 0xd0, 0}, new byte[]{2, 1, 0, 11, 40, 0, 0});
        // An empty recolour list still stops kit 3's replacement of RED by 6798, so kit 5 keeps
        // both colours as they were loaded.
        assertArrayEquals(new short[]{RED, 2000, RED, 2000}, java.util.Arrays.copyOf(IdentKit.get(4).buildModel().faceColors, 4));
        assertArrayEquals(new short[]{RED, 1000, RED, 1000}, java.util.Arrays.copyOf(IdentKit.get(5).buildModel().faceColors, 4));
    }

    /**
     * Sequence 4: frame 0 leaves the cube as it is, frame 1 moves label 1 by 10 along x and fades
     * the faces of label 1 by 100; each frame lasts 4 cycles.
     */
    static void serveFrameSequence() {
        // groups: 0 origin, 1 translate, 2 alpha, each listing label 1
        ArchiveFixture.serve(CacheArchives.skeletonArchive, 8, new byte[]{3, 0, 1, 4, 1, 1, 1, 1, 1, 1});
        byte[] still = {0, 8, 0, 1, 1, 0, 0, 0, 0, 0, 0};
        byte[] moving = {0, 8, 1, 2, 1, 0, 10, 0, 0, 0, 0, 2, 0, 100, 0, 0, 0, 0};
        ArchiveFixture.serve(CacheArchives.frameArchive, 9, still, moving);
        byte[] sequence = {1, 0, 2, 0, 4, 0, 4, 0, 0, 0, 1, 0, 9, 0, 9, 0};
        ArchiveFixture.serve(CacheArchives.configArchive, Js5ConfigType.SEQUENCE, null, null, null, null, sequence);
    }

    @Test
    void frameMovesTheLabelledGroupAndInterpolates() {
        serveFrameSequence();
        Model2 lit = litCube();
        SequenceDefinition seq = SequenceDefinition.fetchSequence(4);
        // Frame 1 moves each vertex with label 1 (the odd ones) by 10 in x, and gives faces 0 and
        // 1 alpha 100.
        Model2 moved = seq.animate(lit, 1);
        for (int v = 0; v < 8; v++) {
            assertEquals(lit.verticesX[v] + (v & 1) * 10, moved.verticesX[v]);
        }
        assertEquals(100, moved.faceAlphas[0]);
        assertEquals(0, moved.faceAlphas[2]);
        // The source keeps alpha 0, so animate changes a copy and leaves its input alone.
        assertEquals(0, lit.faceAlphas[0]);
        // The packed argument asks for an in-between pose. Vertex 1 moves 5, half of the frame's
        // 10, while vertex 0 stays put.
        Model2 halfway = seq.animateFrame(lit, 0x80000000 | 2 << 16);
        assertEquals(lit.verticesX[1] + 5, halfway.verticesX[1]);
        assertEquals(lit.verticesX[0], halfway.verticesX[0]);
    }

    @Test
    void secondaryFrameWithoutAFileLeavesThePrimaryFrameAlone() {
        serveFrameSequence();
        // Sequence 7: frame file 1 of group 9; its secondary frame is group 9 with file 65535, no frame.
        byte[] sequence = {1, 0, 1, 0, 4, 0, 1, 0, 9, 12, 1, -1, -1, 0, 9, 0};
        ArchiveFixture.serve(CacheArchives.configArchive, Js5ConfigType.SEQUENCE, null, null, null, null, null, null, null, sequence);
        Model2 lit = litCube();
        // Vertex 1 still moves the full 10, so a secondary frame with no file leaves the primary
        // frame's result as it is.
        Model2 moved = SequenceDefinition.fetchSequence(7).animate(lit, 0);
        assertEquals(lit.verticesX[1] + 10, moved.verticesX[1]);
        assertEquals(lit.verticesX[0], moved.verticesX[0]);
    }

    @Test
    void skinnedModelAtRestIsUnchangedAndFollowsItsBone() throws InterruptedException {
        ArchiveFixture.serve(CacheArchives.skeletonArchive, 7, SkeletonDefinitionTest.skeleton(-1));
        ArchiveFixture.serve(CacheArchives.keyframeArchive, 9, SkinnedModelTest.keyframes(), SkinnedModelTest.keyframes(0, 5, 10, 50));
        // Both keyframe files of group 9 must have loaded before the sequences below use them.
        assertNotNull(SkinnedModelTest.awaitLoad(9 << 16));
        assertNotNull(SkinnedModelTest.awaitLoad(9 << 16 | 1));
        ArchiveFixture.serve(CacheArchives.configArchive, Js5ConfigType.SEQUENCE, null, null, null, null, null,
                new byte[]{14, 0, 9, 0, 0, 0}, new byte[]{14, 0, 9, 0, 1, 0});
        Model2 lit = litCube();
        // At cycle 4, sequence 5 must leave every coordinate equal to the lit cube's.
        Model2 rest = SequenceDefinition.fetchSequence(5).animate(lit, 4);
        assertArrayEquals(lit.verticesX, rest.verticesX);
        assertArrayEquals(lit.verticesY, rest.verticesY);
        assertArrayEquals(lit.verticesZ, rest.verticesZ);
        Model2 moved = SequenceDefinition.fetchSequence(6).animate(lit, 4);
        // Every vertex moves by 5 in x and not at all in y, which fits all vertices being bound to
        // the same bone.
        for (int v = 0; v < 8; v++) {
            assertEquals(lit.verticesX[v] + 5, moved.verticesX[v]);
            assertEquals(lit.verticesY[v], moved.verticesY[v]);
        }
    }
}
