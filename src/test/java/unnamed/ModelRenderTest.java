/*
 * Renders cubes and a single triangle with the software rasterizer into plain int pixel arrays and
 * checks the results against independently computed geometry. Models are built as raw bytes by
 * model and cube, lit with toLitModel, then drawn either with applyTransform (the icon set-up) or
 * renderWidgetModel (widget set-up). The static state these share, namely ColorTable's target,
 * centre, clipping flags, alpha and texture source and Drawing's clip, is set before each draw.
 * Where a test changes alpha or textures, it resets them afterwards so later tests start from the
 * defaults. outline and near give a one-pixel-tolerant reference shape to compare the drawn pixels
 * against.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class ModelRenderTest {

    /** Side colours: +x, -x, +y (bottom), -y (top), +z, -z; saturated hues at mid luminance. */
    static final int[] SIDES = {0 << 10 | 7 << 7 | 64, 10 << 10 | 7 << 7 | 64, 21 << 10 | 7 << 7 | 64,
            32 << 10 | 7 << 7 | 64, 43 << 10 | 7 << 7 | 64, 53 << 10 | 7 << 7 | 64};

    /** A closed cube of the given half size: vertex i has x, y, z = +half where bit 0, 1, 2 is set. */
    static Model cube(int half, int texture) {
        // Entry i is coordinate i % 3 of vertex i / 3. For example, i = 5 is the z of vertex 1,
        // and 1 & 4 is 0, so it is -half; vertex 7 has all three bits set and sits at (+half,
        // +half, +half).
        int[] vertices = new int[24];
        for (int i = 0; i < 24; i++) {
            vertices[i] = (i / 3 & 1 << i % 3) != 0 ? half : -half;
        }
        // Twelve triangles, two per side, so faces 2f and 2f + 1 share SIDES[f].
        int[] colours = new int[12];
        for (int f = 0; f < 12; f++) {
            colours[f] = SIDES[f / 2];
        }
        return model(vertices, new int[]{1, 3, 7, 1, 7, 5, 0, 4, 6, 0, 6, 2, 2, 6, 7, 2, 7, 3,
                0, 1, 5, 0, 5, 4, 4, 5, 7, 4, 7, 6, 0, 2, 3, 0, 3, 1}, colours, texture);
    }

    /** A model in Model's layout: x, y, z per vertex, three corners and a colour per face. */
    static Model model(int[] vertices, int[] faces, int[] colours, int texture) {
        // faceCount comes from colours, so faces must hold exactly three indices per colour.
        int vertexCount = vertices.length / 3;
        int faceCount = colours.length;
        Buffer b = new Buffer(4 + vertexCount * 8 + faceCount * 12);
        b.writeShort(vertexCount);
        b.writeShort(faceCount);
        for (int coordinate : vertices) {
            b.writeShort(coordinate);
        }
        // Skips one byte per vertex without writing it, between the coordinates and the face
        // indices.
        b.offset += vertexCount;
        for (int index : faces) {
            b.writeShort(index);
        }
        for (int colour : colours) {
            b.writeShort(colour);
        }
        // Every face gets the same texture id; cube passes -1 for untextured faces.
        for (int f = 0; f < faceCount; f++) {
            b.writeShort(texture);
        }
        return new Model(b.payload);
    }

    /** The convex hull of the corners, placed and projected by hand as renderWidgetModel says. */
    static Polygon outline(Model2 model, int yaw, int pitch, int x, int y, int z) {
        // Angles run 2048 units to a full turn, as yaw * PI / 1024 shows. Each vertex is turned by
        // yaw about the vertical axis, offset by (x, y, z), then turned by pitch, and divided by
        // depth cz for the perspective projection.
        java.util.List<java.awt.Point> points = new java.util.ArrayList<>();
        for (int v = 0; v < model.vertexCount; v++) {
            double a = yaw * Math.PI / 1024;
            double p = pitch * Math.PI / 1024;
            double vx = model.verticesX[v] * Math.cos(a) + model.verticesZ[v] * Math.sin(a) + x;
            double vz = model.verticesZ[v] * Math.cos(a) - model.verticesX[v] * Math.sin(a) + z;
            double vy = model.verticesY[v] + y;
            double cy = vy * Math.cos(p) - vz * Math.sin(p);
            double cz = vy * Math.sin(p) + vz * Math.cos(p);
            // The horizontal screen coordinate adds ColorTable.originY and Drawing.clipLeft, and
            // the vertical one adds ColorTable.originX and Drawing.clipTop.
            points.add(new java.awt.Point((int) Math.round(ColorTable.originY + Drawing.clipLeft + vx * ColorTable.scale / cz),
                    (int) Math.round(ColorTable.originX + Drawing.clipTop + cy * ColorTable.scale / cz)));
        }
        // Sorting by x, then y, sets up a monotone-chain hull: pass 0 builds one chain left to
        // right and pass 1 builds the other right to left.
        points.sort((m, n) -> m.x != n.x ? m.x - n.x : m.y - n.y);
        java.awt.Point[] hull = new java.awt.Point[points.size() * 2];
        int size = 0;
        for (int pass = 0; pass < 2; pass++) {
            int start = size;
            for (int i = 0; i < points.size(); i++) {
                java.awt.Point q = points.get(pass == 0 ? i : points.size() - 1 - i);
                // The cross product of the last hull edge with the edge to q is computed in long.
                // Any turn that is not strictly counter-clockwise (zero included, for collinear
                // points) pops the last point.
                while (size >= start + 2 && (long) (hull[size - 1].x - hull[size - 2].x) * (q.y - hull[size - 2].y)
                        - (long) (hull[size - 1].y - hull[size - 2].y) * (q.x - hull[size - 2].x) <= 0) {
                    size--;
                }
                hull[size++] = q;
            }
            // Drops each chain's final point, because it is the first point of the next chain.
            size--;
        }
        Polygon polygon = new Polygon();
        for (int i = 0; i < size; i++) {
            polygon.addPoint(hull[i].x, hull[i].y);
        }
        return polygon;
    }

    /** Whether the centre of the pixel or of one of its eight neighbours is inside (or outside). */
    static boolean near(Polygon outline, int x, int y, boolean inside) {
        // Checks the centres of the pixel and its eight neighbours. This allows a one-pixel
        // difference between the rasterizer's rounding and this reference outline.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (outline.contains(x + 0.5 + dx, y + 0.5 + dy) == inside) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the pixels as RGB to a model-render folder under the system temporary directory, for
     * inspecting by eye; nothing reads the file back.
     */
    static void writePng(int[] pixels, int width, int height, String name) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        File dir = new File(System.getProperty("java.io.tmpdir"), "model-render");
        dir.mkdirs();
        ImageIO.write(image, "png", new File(dir, name));
    }

    @Test
    void cubeIconIsDrawnInsideItsOutlineWithItsTopShowing() throws Exception {
        // 30 is the half size, so each edge is 60 units; -1 leaves every face untextured.
        Model2 model = cube(30, -1).toLitModel(64, 768, -50, -10, -50);
        // The icon set-up of ItemDefinition.buildIcon, with zoom 2000 and its example angles.
        Sprite icon = new Sprite(36, 32);
        // The drawing target is the sprite's own pixel array, so rendering fills the icon in
        // place.
        ColorTable.setTarget(icon.pixels, 36, 32, null);
        Drawing.clear();
        ColorTable.resetViewport();
        ColorTable.setCenter(16, 16);
        ColorTable.viewport.clipEnabled = false;
        int yaw = 300;
        int pitch = 420;
        // The sin and cos tables are fixed point with 16 fraction bits, so the shift turns zoom
        // 2000 times the table value back into plain units.
        int offsetY = 2000 * ColorTable.sin[pitch] >> 16;
        int offsetZ = 2000 * ColorTable.cos[pitch] >> 16;
        model.calculateBoundsCylinder();
        // model.height / 2 + offsetY is passed as the y offset here and again to outline, so both
        // use the same placement.
        model.applyTransform(yaw, 0, pitch, 0, model.height / 2 + offsetY, offsetZ);
        writePng(icon.pixels, 36, 32, "cube-icon.png");

        Polygon outline = outline(model, yaw, pitch, 0, model.height / 2 + offsetY, offsetZ);
        int interior = 0;
        boolean top = false;
        boolean bottom = false;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 36; x++) {
                int pixel = icon.pixels[y * 36 + x];
                // Any non-zero pixel must lie within one pixel of the outline. Background pixels
                // stay 0 because Drawing.clear ran first.
                assertTrue(pixel == 0 || near(outline, x, y, true), "pixel outside the outline at " + x + "," + y);
                // A pixel whose 3-by-3 neighbourhood lies wholly inside the outline must be drawn;
                // interior counts these pixels.
                if (!near(outline, x, y, false)) {
                    interior++;
                    assertNotEquals(0, pixel, "pixel missing inside the outline at " + x + "," + y);
                }
                // Hue 32 is SIDES[3], the -y top, and hue 21 is SIDES[2], the +y bottom.
                top |= isHue(pixel, 32);
                bottom |= isHue(pixel, 21);
            }
        }
        assertTrue(interior > 150, "the cube covers " + interior + " pixels");
        assertTrue(top, "the top side faces the camera looking down");
        assertFalse(bottom, "the bottom side faces away");
    }

    /** Whether rgb is the palette colour of the hue at full saturation and some luminance. */
    static boolean isHue(int rgb, int hue) {
        for (int luminance = 0; luminance < 128; luminance++) {
            // Colours pack as hue << 10 | saturation << 7 | luminance, with luminance in 0..127. A
            // colour equal to palette[luminance] (hue 0, saturation 0) is not counted, so a grey
            // entry cannot pass as the hue.
            if (ColorTable.palette[hue << 10 | 7 << 7 | luminance] == rgb && rgb != ColorTable.palette[luminance]) {
                return true;
            }
        }
        return false;
    }

    @Test
    void widgetModelLargerThanItsBoxIsDrawnOnlyInsideTheBox() {
        // The 0x111111 fill marks pixels the renderer never touched.
        int[] pixels = new int[100 * 80];
        Arrays.fill(pixels, 0x111111);
        ColorTable.setTarget(pixels, 100, 80, null);
        // Clipping must be on so the draw respects the widget box set by Drawing.setClip.
        ColorTable.viewport.clipEnabled = true;
        // The widget box (20, 10) to (60, 50), drawn as WidgetRenderer draws a model widget.
        Drawing.setClip(20, 10, 60, 50);
        ColorTable.resetBounds();
        // The centre is the middle of the 40-by-40 box: (40, 30).
        ColorTable.setCenter(20 + 40 / 2, 10 + 40 / 2);
        // A half size of 40 gives an 80-unit cube, larger than the box, so any drawing that leaks
        // past the clip shows up outside it.
        Model2 model = cube(40, -1).toLitModel(64, 768, -50, -10, -50);
        model.calculateBoundsCylinder();
        // The sine and cosine of angle 100 are scaled by 400 and shifted out of 16-bit fixed
        // point, giving the eye's z and the look-at x passed to renderWidgetModel.
        int eyeZ = ColorTable.sineTable[100] * 400 >> 16;
        int lookatX = ColorTable.cosineTable[100] * 400 >> 16;
        model.renderWidgetModel(200, 0, 100, 0, eyeZ, lookatX);
        // Restores the centre so later tests do not draw around this one's box.
        ColorTable.instance.resetCenter();

        // Every pixel outside the box must keep the fill, and every pixel inside must differ from
        // it.
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 100; x++) {
                boolean inBox = x >= 20 && x < 60 && y >= 10 && y < 50;
                if (!inBox) {
                    assertEquals(0x111111, pixels[y * 100 + x], "outside the box at " + x + "," + y);
                } else {
                    assertNotEquals(0x111111, pixels[y * 100 + x], "box not covered at " + x + "," + y);
                }
            }
        }
    }

    @Test
    void widgetModelIsDrawnAroundACentreRightOfAndAboveTheMiddle() {
        // The array starts zeroed, so 0 means a pixel that was not drawn.
        int[] pixels = new int[100 * 80];
        ColorTable.setTarget(pixels, 100, 80, null);
        // Column 70, row 20: the centre's offsets differ.
        ColorTable.setCenter(70, 20);
        // A small cube, drawn straight ahead at depth 400 with no rotation.
        Model2 model = cube(10, -1).toLitModel(64, 768, -50, -10, -50);
        model.renderWidgetModel(0, 0, 0, 0, 0, 400);
        ColorTable.instance.resetCenter();
        // Index 20 * 100 + 70 is column 70, row 20, where the centre is; index 70 * 100 + 20 is
        // column 20, row 70, where a swap of the centre's axes would put the cube.
        assertNotEquals(0, pixels[20 * 100 + 70]);
        assertEquals(0, pixels[70 * 100 + 20]);
    }

    @Test
    void texturedFaceTakesItsTexelsAndIsGreyWithoutThem() {
        // Texture 0 is one layer, sprite group 5: a 64 by 64 picture, red on its left half and
        // blue on its right.
        byte[] indices = new byte[64 * 64];
        // i % 64 is the column, so columns 0..31 take index 1 and columns 32..63 take index 2.
        for (int i = 0; i < indices.length; i++) {
            indices[i] = (byte) (i % 64 < 32 ? 1 : 2);
        }
        Archive definitions = archive(0, new byte[]{0, 0, 0, 1, 0, 5, 0, 0, 0, 0, 0, 0});
        Archive sprites = archive(5, ItemDefLoaderTest.spriteGroup(64, 64, new int[]{0xff0000, 0x0000ff},
                new int[][]{{0, 0, 64, 64, 0}}, new byte[][]{indices}));
        // Texture 0 is read from definitions and its picture from sprite group 5.
        TextureManager textureManager = new TextureManager(definitions, sprites, 64);

        // One triangle facing the camera: the texture's width runs down from its first corner to
        // its second, its height right to its third; so its upper part is red.
        Model2 model = model(new int[]{-60, -60, 0, -60, 60, 0, 60, -60, 0}, new int[]{0, 1, 2},
                new int[]{0}, 0).toLitModel(64, 768, -50, -10, -50);
        int[] pixels = new int[64 * 64];
        // The same scene is drawn twice, first with textures and then with a null texture source.
        // Both passes use the same pixel array, cleared each time.
        for (TextureSource source : new TextureSource[]{textureManager, null}) {
            ColorTable.textures = source;
            ColorTable.setTarget(pixels, 64, 64, null);
            Drawing.clear();
            model.renderWidgetModel(0, 0, 0, 0, 0, 512);
            // (20, 10) lies in the triangle's upper part and (10, 40) in its lower part.
            int upper = pixels[10 * 64 + 20];
            int lower = pixels[40 * 64 + 10];
            // With textures, the upper sample must be strongly red with no blue, and the lower
            // strongly blue with no red.
            if (source != null) {
                assertTrue((upper >> 16 & 0xff) > 0xc0 && (upper & 0xff) == 0, Integer.toHexString(upper));
                assertTrue((lower & 0xff) > 0xc0 && (lower >> 16) == 0, Integer.toHexString(lower));
            } else {
                // Without textures, both samples take one flat colour with equal red, green and
                // blue.
                assertEquals(upper, lower);
                assertTrue(upper != 0 && (upper & 0xff) == (upper >> 16) && (upper & 0xff) == (upper >> 8 & 0xff));
            }
            // (60, 60) lies past the triangle's long edge, so it must stay undrawn in both passes.
            assertEquals(0, pixels[60 * 64 + 60]);
        }
        // ColorTable.textures is static, so it is cleared to keep later tests untextured.
        ColorTable.textures = null;
    }

    /** An archive holding the file as file 0 of the group. */
    static Archive archive(int group, byte[] file) {
        // requestFile is overridden to do nothing, so lookups read only the arrays filled below.
        Archive archive = new Archive() {
            @Override
            public void requestFile(int group, int file) {
            }
        };
        // The arrays are sized group + 1, with only the given group's row filled; rows below it
        // stay null.
        archive.fileIds = new int[group + 1][];
        archive.fileIds[group] = new int[]{0};
        archive.files = new byte[group + 1][][];
        archive.files[group] = new byte[][]{file};
        archive.containers = new byte[group + 1][];
        return archive;
    }

    @Test
    void flatFaceBlendsAtItsAlphaAndAt254LeavesThePixelsAsTheyWere() {
        // A 16-by-16 target, small enough that the triangle's coverage can be checked pixel by
        // pixel.
        int[] pixels = new int[16 * 16];
        ColorTable.setTarget(pixels, 16, 16, null);
        ColorTable.clipping = true;
        // Alpha 64 is checked against a solid blue background. Alpha 254 is checked against a
        // gradient, where every pixel differs, so any change would show.
        for (int alpha : new int[]{64, 254}) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = alpha == 64 ? 0x0000ff : i * 0x010203;
            }
            int[] before = pixels.clone();
            ColorTable.alpha = alpha;
            // The triangle has corners (0, 0), (16, 0) and (0, 16) and is filled with red.
            ColorTable.rasterizer.drawFaceSimple(0, 16, 0, 0, 0, 16, 0, 0, 0, 0xff0000);
            for (int i = 0; i < pixels.length; i++) {
                // Rows 0 to 15 from column 0 up to the edge back to column 16 on row 0.
                boolean covered = i % 16 < 16 - i / 16;
                // At alpha 64, the new colour is weighted (256 - 64) / 256 and the old one 64 /
                // 256. Red 255 * 192 / 256 gives 0xbf and blue 255 * 64 / 256 gives 0x3f, hence
                // 0xbf003f. Row r covers columns below 16 - r, so row 15 covers only column 0.
                assertEquals(alpha == 64 && covered ? 0xbf003f : before[i], pixels[i], "pixel " + i);
            }
        }
        // Alpha is static, so it is reset to 0 for later tests.
        ColorTable.alpha = 0;
    }
}
