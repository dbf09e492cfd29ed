package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenrobex.cache.graphics.font.FontInfo;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class FontRendererTest
{
    /**
     * The regular font (id 1) in the archives: every character a 1 by 2 bar at (0, 1) in a cell
     * with ascent 3, advancing 2; '<', 'x', '>' are empty and advance 1.
     */
    private static FontRenderer font()
    {
        // The sprite arrays follow spriteGroup's layout: {offsetX, offsetY, width, height, order}.
        // Empty characters get a 0 by 0 sprite and no indices.
        int[][] sprites = new int[256][];
        byte[][] indices = new byte[256][];
        // Bytes 0 to 255 are the advances. The two after them set the cell: 3 and 1 give the line
        // height of 4 checked below.
        byte[] metrics = new byte[258];
        for (int c = 0; c < 256; c++)
        {
            boolean empty = c == '<' || c == 'x' || c == '>';
            sprites[c] = new int[] {0, 1, empty ? 0 : 1, empty ? 0 : 2, 0};
            // Both pixels of the bar use palette entry 1, and the draw colour is asserted in its
            // place.
            indices[c] = empty ? new byte[0] : new byte[] {1, 1};
            metrics[c] = (byte) (empty ? 1 : 2);
        }
        metrics[256] = 3;
        metrics[257] = 1;
        ArchiveFixture.serve(Archives.spriteArchive, 1, ItemDefLoaderTest.spriteGroup(1, 3, new int[] {0xffffff}, sprites, indices));
        ArchiveFixture.serve(Archives.fontArchive, 1, metrics);
        FontCache cache = new FontCache();
        cache.loadFonts();
        // Only font group 1 is served, so exactly one font loads.
        assertEquals(1, cache.fonts.size());
        return cache.fonts.get(FontInfo.REGULAR);
    }

    private static int[] row(int[] pixels, int y)
    {
        // The raster is 8 wide, so row y covers indices y*8 to y*8+7.
        return Arrays.copyOfRange(pixels, y * 8, y * 8 + 8);
    }

    @Test
    void colourTagChangesColourMidStringAndTakesNoWidth()
    {
        FontRenderer font = font();
        int[] pixels = new int[8 * 4];
        Drawing.drawRaster(8, 4, pixels, null);

        // Two drawn characters at 2 each give 4. The tags add nothing.
        assertEquals(4, font.getTextWidth("a<col=ff00>b</col>"));
        assertEquals(4, font.lineHeight);
        // From x 1: 'a' lands at 1, 'b' at 3 in 0xff00, and 'c' at 5 back in the base colour after
        // </col>.
        font.drawText("a<col=ff00>b</col>c", 1, 3, 0xff0000, -1);

        // y 3 is the baseline: the cell top is at 0, and each bar covers rows 1 and 2.
        int[] expected = {0, 0xff0000, 0, 0xff00, 0, 0xff0000, 0, 0};
        assertArrayEquals(new int[8], row(pixels, 0));
        assertArrayEquals(expected, row(pixels, 1));
        assertArrayEquals(expected, row(pixels, 2));
    }

    @Test
    void namedTagsShadowAndUnknownTags()
    {
        FontRenderer font = font();
        int[] pixels = new int[8 * 4];
        Drawing.drawRaster(8, 4, pixels, null);

        // An unknown tag is text; a shadow pass keeps its own colour through tags.
        assertEquals(5, font.getTextWidth("<x>a"));
        // "ab" is 4 wide, so centring on 4 starts it at x 2. The shadow is one pixel right and
        // down, and the main text overwrites it where they overlap.
        font.drawCenteredText("@gre@ab", 4, 2, 0xff0000, 0x0000ff);

        assertArrayEquals(new int[] {0, 0, 0x00ff00, 0, 0x00ff00, 0, 0, 0}, row(pixels, 0));
        assertArrayEquals(new int[] {0, 0, 0x00ff00, 0x0000ff, 0x00ff00, 0x0000ff, 0, 0}, row(pixels, 1));
        assertArrayEquals(new int[] {0, 0, 0, 0x0000ff, 0, 0x0000ff, 0, 0}, row(pixels, 2));
    }
}
