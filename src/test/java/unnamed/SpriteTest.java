/*
 * Tests Sprite drawing onto the shared Drawing raster, along with outline, tint, grid decoding and
 * PNG loading. Every test hands Drawing a fresh raster through drawRaster before drawing, because
 * the draw calls write into the raster it last received. target() also fills the raster with MARK
 * and clips it, so any pixel that no longer equals MARK was written by the draw under test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpriteTest
{
    /**
     * A pixel that still holds this colour was not written.
     */
    private static final int MARK = 0x336699;

    private static int[] target()
    {
        int[] pixels = new int[8 * 8];
        Arrays.fill(pixels, MARK);
        // Draw calls go to this array, so the call must come before any drawing.
        Drawing.drawRaster(8, 8, pixels, null);
        // The clip starts at (1, 1). A 4-wide sprite at (-2, -2) covers -2 to 1, so only raster
        // pixel (1, 1) lies in both.
        Drawing.setClip(1, 1, 5, 5);
        return pixels;
    }

    @Test
    void spritePartlyOutsideTheClipWritesOnlyInsideIt()
    {
        Sprite sprite = new Sprite(4, 4);
        Arrays.fill(sprite.pixels, 0x123456);
        // Sprite pixel (1, 1) is zero. It falls outside the raster when drawn at (-2, -2), and is
        // used for the transparency check at (0, 0).
        sprite.pixels[5] = 0;
        Map<String, Consumer<Sprite>> draws = Map.of(
                "drawSprite", s -> s.drawSprite(-2, -2),
                "drawAdvanced", s -> s.drawAdvanced(-2, -2),
                "drawTransparent", s -> s.drawTransparent(-2, -2, 100),
                "drawBlended", s -> s.drawBlended(-2, -2, 100, true),
                "drawBrightened", s -> s.drawBrightened(-2, -2),
                "drawDarkened", s -> s.drawDarkened(-2, -2),
                "drawHighlighted", s -> s.drawHighlighted(-2, -2),
                "drawImg", s -> s.drawImg(-2, -2, 9),
                "drawStretched", s -> s.drawStretched(-6, -6, 8, 8));
        draws.forEach((name, draw) ->
        {
            int[] pixels = target();
            draw.accept(sprite);
            for (int i = 0; i < pixels.length; i++)
            {
                int x = i % 8, y = i / 8;
                // A stretch to 8 by 8 from (-6, -6) also ends at 1, so every draw in the map may
                // touch only (1, 1).
                boolean touched = x >= 1 && x < 2 && y >= 1 && y < 2;
                assertEquals(touched, pixels[i] != MARK, name + " at " + x + "," + y);
            }
        });
        int[] pixels = target();
        // At (0, 0) the zero at sprite (1, 1) is skipped, while its neighbour (2, 1) is drawn.
        sprite.drawSprite(0, 0);
        assertEquals(0x123456, pixels[1 * 8 + 2]);
        assertEquals(MARK, pixels[1 * 8 + 1]);
    }

    @Test
    void drawAdvancedUsesEachPixelsOwnAlpha()
    {
        int[] pixels = {0x0000ff, 0x0000ff, 0x0000ff};
        Drawing.drawRaster(3, 1, pixels, null);
        // Alpha 0x80 mixes red with the blue beneath to give 0x7f007f. The pixel with alpha byte 0
        // and a nonzero colour is copied as it is, and the zero pixel leaves the blue.
        new Sprite(3, 1, new int[] {0x80ff0000, 0x00123456, 0}).drawAdvanced(0, 0);
        assertArrayEquals(new int[] {0x7f007f, 0x123456, 0x0000ff}, pixels);
    }

    @Test
    void outlineTouchesSidesAndTintShadowsDownRight()
    {
        Sprite sprite = new Sprite(3, 3);
        sprite.pixels[4] = 7;
        // Only the four side neighbours of the nonzero centre take colour 1; the corners stay
        // zero.
        sprite.outline(1);
        assertArrayEquals(new int[] {0, 1, 0, 1, 7, 1, 0, 1, 0}, sprite.pixels);
        sprite = new Sprite(3, 3);
        sprite.pixels[4] = 7;
        // The tint lands only down-right of the centre, at index 8.
        sprite.tint(2);
        assertArrayEquals(new int[] {0, 0, 0, 0, 7, 0, 0, 0, 2}, sprite.pixels);
    }

    @Test
    void gridRowsBecomeSpriteRows()
    {
        // The grid rows become sprite rows in order, giving pixels 1, 2, 3, 4 in row-major order.
        Sprite sprite = new Sprite(2, 2, GridEncoder.encode(new int[][] {{1, 2}, {3, 4}}));
        int[] pixels = new int[4];
        Drawing.drawRaster(2, 2, pixels, null);
        sprite.drawSprite(0, 0);
        assertArrayEquals(new int[] {1, 2, 3, 4}, pixels);
    }

    @Test
    void readsAPng(@TempDir Path dir) throws IOException
    {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xffff0000);
        image.setRGB(1, 0, 0x00ffffff);
        image.setRGB(2, 1, 0xff000000);
        File file = dir.resolve("s.png").toFile();
        ImageIO.write(image, "png", file);
        Sprite sprite = new Sprite(file.toURI().toURL());
        assertEquals(3, sprite.width);
        assertEquals(2, sprite.height);
        // The fully transparent white pixel and the unset pixels read back as 0, while the opaque
        // pixels keep their 0xff alpha.
        assertArrayEquals(new int[] {0xffff0000, 0, 0, 0, 0, 0xff000000}, sprite.pixels);
        // This constructor scales the image to 6 by 4, which is 24 pixels.
        Sprite scaled = new Sprite(file.toURI().toURL(), 6, 4);
        assertEquals(24, scaled.pixels.length);
        assertEquals(0xffff0000, ((BufferedImage) sprite.toImage()).getRGB(0, 0));
    }
}
