package unnamed;

/**
 * A font read from the cache: its glyphs are the sprites of the font's sprite group (see
 * {@link SpriteDecoder}), one per character code 0..255 in code order, each placed by its offsets
 * inside a cell whose top is ascent above the baseline. Its metrics file (file 0 of the same group
 * id in the font archive) is:
 * <pre>
 *   [advance u8] x 256, per character code in order
 *   [ascent u8][descent u8]
 * </pre>
 * baseHeight is the ascent and lineHeight ascent + descent.
 */
public class Font2 extends FontRenderer {

    public Font2(byte[] metrics, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, byte[][] pixels) {
        // Reads 258 bytes: 256 advances, then the ascent and the descent.
        Buffer buffer = new Buffer(metrics);
        advances = new int[256];
        for (int i = 0; i < 256; i++) {
            advances[i] = buffer.readUnsignedByte();
        }
        ascent = buffer.readUnsignedByte();
        descent = buffer.readUnsignedByte();
        baseHeight = ascent;
        // Example: ascent 12 and descent 3 give a line height of 15.
        lineHeight = ascent + descent;
        // The glyph arrays are kept as given, indexed by character code.
        glyphOffsetsX = offsetsX;
        glyphOffsetsY = offsetsY;
        glyphWidths = widths;
        glyphHeights = heights;
        glyphPixels = pixels;
    }
}
