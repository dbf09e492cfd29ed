/*
 * Checks the software rasteriser in Drawing. Every primitive must write only inside the current
 * clip, setClip must cut the clip to the raster, and restoreClip must bring back a saved clip.
 * Alpha fills must give exact blends, and a bitmap font glyph must be clipped. Drawing keeps its
 * pixels, size and clip in static fields, so each test binds its own array with drawRaster before
 * drawing and reads the same statics afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;

class DrawingTest
{
    /**
     * Untouched pixels keep this value, so any write in another colour can be detected.
     */
    private static final int MARK = 0x336699;

    /**
     * Binds a size by size array filled with MARK as the raster; after this the clip spans the
     * whole raster, as the restored (0, 0, 10, 10) below shows.
     */
    private static int[] target(int size)
    {
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, MARK);
        Drawing.drawRaster(size, size, pixels, null);
        return pixels;
    }

    /** Every pixel outside the clip keeps MARK; at least one inside changed. */
    private static void assertOnlyInsideClip(String name, int[] pixels)
    {
        boolean changed = false;
        for (int i = 0; i < pixels.length; i++)
        {
            // Coordinates come from Drawing.width, so this check is only right while the array
            // checked is the bound raster.
            int x = i % Drawing.width, y = i / Drawing.width;
            boolean inside = x >= Drawing.clipLeft && x < Drawing.clipRight && y >= Drawing.clipTop && y < Drawing.clipBottom;
            if (!inside)
            {
                assertEquals(MARK, pixels[i], name + " wrote outside the clip at " + x + "," + y);
            }
            // A pixel inside the clip that was written in MARK's own colour would not count as
            // changed.
            changed |= inside && pixels[i] != MARK;
        }
        assertEquals(true, changed, name + " drew nothing inside the clip");
    }

    @Test
    void everyPrimitiveStaysInsideTheClip()
    {
        // Each primitive starts at (0, 0) or crosses the whole 10-wide raster, so it overlaps both
        // the clip and the area outside it.
        Map<String, Runnable> primitives = Map.ofEntries(
                Map.entry("fillRect", () -> Drawing.fillRect(0, 0, 6, 6, 0xff0000)),
                Map.entry("fillRectAlpha", () -> Drawing.fillRectAlpha(0, 0, 6, 6, 0xff0000, 100)),
                Map.entry("fillShadedRect", () -> Drawing.fillShadedRect(0, 0, 6, 6, 0xff0000)),
                Map.entry("fillTranslucentBox", () -> Drawing.fillTranslucentBox(0, 0, 6, 6, 0xff0000, 170)),
                Map.entry("fillPanel", () -> Drawing.fillPanel(6, 0, 0, 0xff0000, 6)),
                Map.entry("fillRoundedRect", () -> Drawing.fillRoundedRect(0, 0, 8, 8, 0xff0000, 200)),
                Map.entry("shadeArea", () -> Drawing.shadeArea(0, 0, 6, 6, 80)),
                Map.entry("applyGrayscale", () -> Drawing.applyGrayscale(0, 0, 6, 6)),
                Map.entry("drawRect", () -> Drawing.drawRect(0, 0, 6, 6, 0xff0000)),
                Map.entry("drawRectOutline", () -> Drawing.drawRectOutline(0, 0, 6, 6, 0xff0000)),
                Map.entry("drawBorder", () -> Drawing.drawBorder(0, 0, 6, 6, 0xff0000)),
                Map.entry("drawRectAlpha", () -> Drawing.drawRectAlpha(0, 0, 6, 6, 0xff0000, 250)),
                Map.entry("drawRectOutlineAlpha", () -> Drawing.drawRectOutlineAlpha(0, 0, 6, 6, 0xff0000, 250)),
                Map.entry("drawBorderedBox", () -> Drawing.drawBorderedBox(0, 0, 9, 9, 2, 0xff0000, 0x00ff00, 128)),
                Map.entry("drawHorizontalLine", () -> Drawing.drawHorizontalLine(0, 3, 20, 0xff0000)),
                Map.entry("drawHorizontalLineAlpha", () -> Drawing.drawHorizontalLineAlpha(0, 3, 20, 0xff0000, 90)),
                Map.entry("drawVerticalLineAlpha", () -> Drawing.drawVerticalLineAlpha(3, 0, 20, 0xff0000, 90)),
                Map.entry("drawDivider", () -> Drawing.drawDivider(0, 20, 3)),
                Map.entry("getGraphics", () ->
                {
                    Graphics2D g = Drawing.getGraphics(true);
                    g.setColor(Color.RED);
                    g.fillRect(0, 0, 10, 10);
                }));
        // Map.ofEntries gives no set iteration order, so each primitive gets its own fresh raster
        // and clip and does not depend on the others.
        primitives.forEach((name, primitive) ->
        {
            int[] pixels = target(10);
            // A clip from 2 up to 7 on both axes leaves two outside columns and rows at the left
            // and top, and three at the right and bottom.
            Drawing.setClip(2, 2, 7, 7);
            primitive.run();
            assertOnlyInsideClip(name, pixels);
        });
    }

    @Test
    void clipIsCutToTheTargetAndRestored()
    {
        target(10);
        int[] saved = new int[4];
        Drawing.saveClip(saved);
        // Left -5 is cut to 0 and right 40 to the raster width 10; top 3 and bottom 8 already fit
        // and stay as given.
        Drawing.setClip(-5, 3, 40, 8);
        assertEquals(Arrays.asList(0, 3, 10, 8), Arrays.asList(Drawing.clipLeft, Drawing.clipTop, Drawing.clipRight, Drawing.clipBottom));
        Drawing.restoreClip(saved);
        assertEquals(Arrays.asList(0, 0, 10, 10), Arrays.asList(Drawing.clipLeft, Drawing.clipTop, Drawing.clipRight, Drawing.clipBottom));
        // The fill reaches far past every edge, so it must be cut to the raster; colour 1 leaves a
        // non-zero sum unless clear zeroes every pixel.
        Drawing.fillRect(-3, -3, 30, 30, 1);
        Drawing.clear();
        assertEquals(0, Arrays.stream(Drawing.pixels).sum());
    }

    @Test
    void alphaBlendsAKnownColourPair()
    {
        int[] pixels = new int[3];
        Arrays.fill(pixels, 0x0000ff);
        Drawing.drawRaster(3, 1, pixels, null);
        // Alpha 128 splits red over blue into 0x7f of each channel, alpha 0 leaves the blue pixel
        // as it was, and alpha 255 replaces it fully.
        Drawing.fillRectAlpha(0, 0, 1, 1, 0xff0000, 128);
        Drawing.fillRectAlpha(1, 0, 1, 1, 0xff0000, 0);
        Drawing.fillRectAlpha(2, 0, 1, 1, 0xff0000, 255);
        assertEquals(0x7f007f, pixels[0]);
        assertEquals(0x0000ff, pixels[1]);
        assertEquals(0xff0000, pixels[2]);
    }

    /** A BitmapFont whose 'A' is a solid 2 by 2 glyph with an advance of 2 and ascent 0. */
    private static BitmapFont font() throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out))
        {
            gzip.write(new byte[] {2, 2, 0});
            // Every one of the 65536 character entries except 'A' is a single zero byte.
            for (int c = 0; c < 65536; c++)
            {
                gzip.write(c == 'A' ? new byte[] {9, 2, 2, -1, -1, -1, -1, 2} : new byte[] {0});
            }
        }
        return new BitmapFont(out.toByteArray());
    }

    @Test
    void bitmapFontDrawsOnlyInsideTheClip() throws IOException
    {
        int[] pixels = target(6);
        Drawing.setClip(2, 2, 6, 6);
        font().drawCenteredString("A", 2, 2);
        // Column 1 lies left of the clip and keeps MARK, while the glyph pixels from x 2 inward
        // are written.
        assertEquals(MARK, pixels[2 * 6 + 1]);
        assertEquals(15527163, pixels[2 * 6 + 2]);
        assertEquals(15527163, pixels[3 * 6 + 2]);
        assertEquals(0, pixels[3 * 6 + 3]);
        assertNotEquals(MARK, pixels[4 * 6 + 3]);
    }
}
