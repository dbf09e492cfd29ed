// Stand-in for the game's sprite and font art (none exists on this machine): writes, for the
// stand-in cache, a blank placeholder sprite for each sprite id the client's code names and the four
// fonts FontInfo lists, drawn from AWT fonts. Sprite groups are laid out as unnamed/SpriteDecoder.java
// reads them (see unnamed/ItemDefLoader.java): per sprite [order u8][width * height palette indices],
// then the palette without entry 0 as u24 colours, then [canvas width u16][canvas height u16]
// [palette size - 1 u8], the x offsets, y offsets, widths and heights (u16 each), then [count u16].
// Font metrics are laid out as at the top of unnamed/Font2.java.
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public final class SpriteWriter
{
    /**
     * The sprite ids the Java and Kotlin sources name: literal arguments of ItemDefLoader.getSprite,
     * getSpriteWidth/Height, loadSprite and Sprite.load, the sprite arguments of the widget builders
     * (addSprite and its aliases, the close, sprite and text buttons, addSpriteSet, addSlot), the
     * spriteId fields and sprite id arrays, and the computed ranges: skill icons 82 + skill (22
     * skills), bank tab icons 210/219 + tab (10 tabs), dropdown arrows 609/610. Pairs are first and
     * last id of a run.
     */
    static final int[][] NAMED_IDS = {
            {24, 27}, {54, 54}, {81, 103}, {105, 105}, {107, 108}, {110, 110}, {116, 116}, {132, 132},
            {142, 143}, {164, 164}, {210, 228}, {447, 449}, {487, 487}, {491, 491}, {521, 521},
            {529, 531}, {536, 538}, {560, 560}, {608, 610}, {641, 642}, {659, 660}, {700, 700},
            {777, 797}, {799, 800}, {823, 825}, {856, 856}, {876, 876}, {879, 879}, {895, 895},
            {927, 927}, {962, 962}, {1046, 1046}, {1050, 1050}, {1057, 1058}, {1145, 1146},
            {1160, 1163}, {1167, 1167}, {1410, 1411}, {1500, 1500}, {1786, 1786}, {1932, 1933},
            {1936, 1936}, {2006, 2006}, {2066, 2066}, {2068, 2068}, {2070, 2071}, {2074, 2074},
            {2077, 2078}, {2124, 2129}, {2195, 2197}, {2200, 2201}, {2243, 2244}, {2288, 2290},
            {2298, 2298}, {2359, 2367}, {2371, 2374}, {2379, 2384}, {2386, 2388}, {2391, 2395},
            {2397, 2400}, {2402, 2403}, {2405, 2405}, {2412, 2422}, {2424, 2425}, {2427, 2430},
            {2433, 2437}, {2439, 2440}, {6014, 6015}, {6021, 6021}, {6023, 6023},
    };

    /**
     * Sizes and fill colours of the login screen's sprites (LoadingScreen.kt), so its panel, button,
     * checkbox and account rows are told apart: {id, width, height, fill}. Others are 32 by 32.
     */
    static final int[][] LOGIN_SPRITES = {
            {2360, 360, 460, 0x2a2622},
            {2361, 160, 32, 0x4a3c28}, {2362, 160, 32, 0x6a5634},
            {2363, 14, 14, 0x202020}, {2364, 14, 14, 0x3c8a3c},
            {2365, 140, 28, 0x3a342c}, {2366, 140, 28, 0x564c3c},
            {2359, 18, 18, 0x6a2a2a}, {2367, 18, 18, 0x9a3a3a},
    };

    static final int DEFAULT_SIZE = 32;
    static final int DEFAULT_FILL = 0x3a3a3a;
    static final int BORDER = 0x7a6a4a;

    /** The FontInfo fonts by id (0 small, 1 regular, 2 bold, 3 fancy). */
    public static final Font[] FONTS = {
            new Font(Font.SANS_SERIF, Font.PLAIN, 11),
            new Font(Font.SANS_SERIF, Font.PLAIN, 12),
            new Font(Font.SANS_SERIF, Font.BOLD, 12),
            new Font(Font.SERIF, Font.BOLD, 16),
    };

    private SpriteWriter()
    {
    }

    static void writePlaceholders(CacheGenerator cache)
    {
        for (int[] run : NAMED_IDS)
        {
            for (int id = run[0]; id <= run[1]; id++)
            {
                int[] size = {id, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_FILL};
                for (int[] login : LOGIN_SPRITES)
                {
                    if (login[0] == id)
                    {
                        size = login;
                    }
                }
                cache.put(CacheGenerator.SPRITE, id, 0, placeholder(size[1], size[2], size[3]));
            }
        }
    }

    /** One sprite filling its canvas: fill colour (palette 1) inside a one-pixel border (palette 2). */
    static byte[] placeholder(int width, int height, int fill)
    {
        byte[] pixels = new byte[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
                pixels[y * width + x] = (byte) (edge ? 2 : 1);
            }
        }
        return group(width, height, new int[] {fill, BORDER}, new int[] {0}, new int[] {0},
                new int[] {width}, new int[] {height}, new byte[][] {pixels});
    }

    /** A sprite group: all sprites row by row (order 0). */
    static byte[] group(int canvasWidth, int canvasHeight, int[] colours, int[] offsetsX, int[] offsetsY,
            int[] widths, int[] heights, byte[][] pixels)
    {
        CacheGenerator.Bytes out = new CacheGenerator.Bytes();
        for (byte[] sprite : pixels)
        {
            out.u8(0).bytes(sprite);
        }
        for (int colour : colours)
        {
            out.u8(colour >> 16).u16(colour & 0xffff);
        }
        out.u16(canvasWidth).u16(canvasHeight).u8(colours.length);
        for (int[] values : new int[][] {offsetsX, offsetsY, widths, heights})
        {
            for (int value : values)
            {
                out.u16(value);
            }
        }
        return out.u16(pixels.length).toArray();
    }

    /** Each font: 256 glyph sprites in sprite group id, its metrics in font group id. */
    static void writeFonts(CacheGenerator cache)
    {
        for (int id = 0; id < FONTS.length; id++)
        {
            Glyphs glyphs = new Glyphs(FONTS[id]);
            cache.put(CacheGenerator.SPRITE, id, 0, group(glyphs.cellWidth, glyphs.ascent + glyphs.descent,
                    new int[] {0xffffff}, glyphs.offsetsX, glyphs.offsetsY, glyphs.widths, glyphs.heights,
                    glyphs.pixels));
            CacheGenerator.Bytes metrics = new CacheGenerator.Bytes();
            for (int advance : glyphs.advances)
            {
                metrics.u8(advance);
            }
            cache.put(CacheGenerator.FONT, id, 0, metrics.u8(glyphs.ascent).u8(glyphs.descent).toArray());
        }
    }

    /**
     * Character codes 0-255 drawn one by one without anti-aliasing into a cell whose top is ascent
     * above the baseline; each glyph is the box around its ink, placed by its offset in the cell.
     * Codes the font cannot draw, and the control codes, have no ink and no advance.
     */
    static final class Glyphs
    {
        final int ascent;
        final int descent;
        final int cellWidth;
        final int[] advances = new int[256];
        final int[] offsetsX = new int[256];
        final int[] offsetsY = new int[256];
        final int[] widths = new int[256];
        final int[] heights = new int[256];
        final byte[][] pixels = new byte[256][];

        Glyphs(Font font)
        {
            BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            FontMetrics metrics = image.createGraphics().getFontMetrics(font);
            ascent = metrics.getAscent();
            descent = metrics.getDescent();
            cellWidth = metrics.getMaxAdvance() + 2;
            image = new BufferedImage(cellWidth, ascent + descent, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g.setFont(font);
            for (int code = 0; code < 256; code++)
            {
                pixels[code] = new byte[0];
                if (Character.isISOControl(code) || !font.canDisplay(code))
                {
                    continue;
                }
                advances[code] = metrics.charWidth(code);
                g.setColor(Color.BLACK);
                g.fillRect(0, 0, cellWidth, ascent + descent);
                g.setColor(Color.WHITE);
                g.drawString(String.valueOf((char) code), 0, ascent);
                ink(image, code);
            }
            g.dispose();
        }

        private void ink(BufferedImage image, int code)
        {
            int left = image.getWidth();
            int top = image.getHeight();
            int right = -1;
            int bottom = -1;
            for (int y = 0; y < image.getHeight(); y++)
            {
                for (int x = 0; x < image.getWidth(); x++)
                {
                    if ((image.getRGB(x, y) & 0xffffff) != 0)
                    {
                        left = Math.min(left, x);
                        top = Math.min(top, y);
                        right = Math.max(right, x);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            if (right < 0)
            {
                return;
            }
            offsetsX[code] = left;
            offsetsY[code] = top;
            widths[code] = right - left + 1;
            heights[code] = bottom - top + 1;
            pixels[code] = new byte[widths[code] * heights[code]];
            for (int y = 0; y < heights[code]; y++)
            {
                for (int x = 0; x < widths[code]; x++)
                {
                    if ((image.getRGB(left + x, top + y) & 0xffffff) != 0)
                    {
                        pixels[code][y * widths[code] + x] = 1;
                    }
                }
            }
        }
    }
}
