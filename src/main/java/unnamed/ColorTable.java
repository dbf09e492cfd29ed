package unnamed;

/**
 * The 3D rasterizer's state, read by {@link TriangleRasterizer} and set by whoever draws models.
 * <p>
 * The 3D bounds are Drawing's clip rectangle at the last {@link #resetBounds}: row r of a face is
 * row clipTop + r of the target (its start index is rowOffsets[r], which already holds clipLeft),
 * and column c is column clipLeft + c. Faces are drawn on rows 0 to clipLimit - 1; with clipping
 * set, spans are also held to columns 0 to spanLimit - 1. The centre (originX is its row, originY
 * its column, both counted in the bounds) is where the view axis meets the screen; a point at
 * camera-space (x, y, z) lands on column originY + x * scale / z and row originX + y * scale / z.
 * <p>
 * Colours of plain faces are HSL values (hue (6 bits) << 10 | saturation (3 bits) << 7 |
 * luminance (7 bits), see {@link Model}), turned into RGB through {@link #palette}. Angles run
 * 2048 units to a full turn; the sine and cosine tables hold 65536 * sin and cos of each.
 */
public class ColorTable {
    public static final int[] sineTable = new int[2048];
    public static final int[] cosineTable = new int[2048];
    public static final int[] sin = sineTable;
    public static final int[] cos = cosineTable;

    /** RGB of every HSL value, at the textures' default brightness (see {@link TextureManager}). */
    public static final int[] palette = new int[65536];

    public static int[] rowOffsets = new int[0];
    public static int clipLimit;
    public static int spanLimit;
    public static int originX;
    public static int originY;
    /** The projection factor: screen pixels per unit of x / z. */
    public static int scale = 512;
    /** Weight of the pixel already there, out of 256: 0 draws opaque; see TriangleRasterizer. */
    public static int alpha;
    public static boolean clipping;
    /** Low detail: drawFace takes one palette colour per four pixels. */
    public static boolean unrolled;

    public static final Viewport viewport = new Viewport();
    /** Where textured faces take their pixels; without one they are drawn in plain grey. */
    public static TextureSource textures;

    public static ColorTable instance = new ColorTable();
    public static final TriangleRasterizer rasterizer = new TriangleRasterizer(Drawing::drawPixel);

    static {
        for (int i = 0; i < 2048; i++) {
            // Entry i is 65536 times the sine of i/2048 of a turn: sineTable[512] is 65536 and
            // cosineTable[1024] is -65536.
            sineTable[i] = (int) (65536.0 * Math.sin(i * Math.PI / 1024));
            cosineTable[i] = (int) (65536.0 * Math.cos(i * Math.PI / 1024));
        }
        for (int hsl = 0; hsl < 65536; hsl++) {
            // Hue takes the top 6 bits over 64, saturation 3 bits over 7, and luminance 7 bits
            // over 127; a brightness of 0.8 lightens every channel.
            int rgb = applyBrightness(hslToRgb((hsl >> 10) / 64.0, (hsl >> 7 & 7) / 7.0, (hsl & 0x7f) / 127.0), 0.8);
            // 0 is the transparent pixel of a sprite, so black is kept one step above it.
            palette[hsl] = rgb == 0 ? 1 : rgb;
        }
    }

    private static int hslToRgb(double hue, double saturation, double lightness) {
        double q = lightness < 0.5 ? lightness * (1 + saturation) : lightness + saturation - lightness * saturation;
        double p = 2 * lightness - q;
        int rgb = 0;
        // Each channel reads the hue shifted by a third of a turn: red +1/3, green as is, blue
        // -1/3.
        for (double t : new double[]{hue + 1 / 3.0, hue, hue - 1 / 3.0}) {
            t = t < 0 ? t + 1 : t > 1 ? t - 1 : t;
            double c = t < 1 / 6.0 ? p + (q - p) * 6 * t : t < 0.5 ? q : t < 2 / 3.0 ? p + (q - p) * (2 / 3.0 - t) * 6 : p;
            // Scaled by 256 and held to 255, so a full channel is 255, not 256.
            rgb = rgb << 8 | (int) Math.min(255, c * 256);
        }
        return rgb;
    }

    /**
     * Raises each channel, as a fraction of 256, to the power brightness: below 1 lightens, above 1
     * darkens. The top byte is dropped.
     */
    public static int applyBrightness(int rgb, double brightness) {
        int result = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            // Example: channel 0x80 at brightness 0.8 gives 0.5^0.8 * 256, about 147.
            result |= (int) (Math.pow((rgb >> shift & 0xff) / 256.0, brightness) * 256.0) << shift;
        }
        return result;
    }

    /**
     * The HSL colour with its luminance scaled by lightness / 128 (held to 0..127), as a lit
     * corner of a plain face has it (see {@link Model2}).
     */
    public static int shade(int hsl, int lightness) {
        // Example: luminance 100 at lightness 64 gives 50; at lightness 256, the 200 is held to
        // 127.
        int luminance = (hsl & 0x7f) * lightness >> 7;
        // The hue and saturation bits, 0xff80, pass through unchanged.
        return hsl & 0xff80 | (luminance < 0 ? 0 : luminance > 127 ? 127 : luminance);
    }

    /**
     * Makes the buffer Drawing's target, with the clip and the 3D bounds on the whole of it.
     */
    public static void setTarget(int[] pixels, int width, int height, float[] depth) {
        // The clip must be set before resetBounds reads it.
        Drawing.drawRaster(width, height, pixels, depth);
        resetBounds();
    }

    /**
     * Takes Drawing's clip as the 3D bounds and puts the centre in their middle.
     */
    public static void resetBounds() {
        clipLimit = Drawing.clipBottom - Drawing.clipTop;
        spanLimit = Drawing.clipRight - Drawing.clipLeft;
        // An empty or inverted clip gives a negative span here, so rowOffsets gets no rows.
        rowOffsets = new int[Math.max(clipLimit, 0)];
        for (int row = 0; row < rowOffsets.length; row++) {
            // Example: clipTop 4, clipLeft 8 and stride 100 give rowOffsets[0] = 408.
            rowOffsets[row] = (Drawing.clipTop + row) * Drawing.stride + Drawing.clipLeft;
        }
        instance.resetCenter();
    }

    public static void resetViewport() {
        resetBounds();
    }

    /**
     * Puts the centre at target column x, row y.
     */
    public static void setCenter(int x, int y) {
        // originY holds the column and originX the row, so x goes to originY.
        originY = x - Drawing.clipLeft;
        originX = y - Drawing.clipTop;
    }

    public void resetCenter() {
        // With 101 columns the centre falls on column 50, counted from clipLeft.
        originY = spanLimit / 2;
        originX = clipLimit / 2;
    }

    /** The texture's pixels, or null when there are none to draw it with. */
    public int[] getTexturePixels(int textureId) {
        return textures == null ? null : textures.getPixels(textureId);
    }

    /**
     * The HSL colour a texture without pixels is drawn in: white, so that {@link #shade} gives a
     * grey of the corner's lightness.
     */
    public int getTextureIndex(int textureId) {
        return 127;
    }

    /** Whether textures are 64 by 64 pixels (128 by 128 otherwise). */
    public boolean isTransparentTexture() {
        return textures.isSize64();
    }

    /** Whether every texel is drawn; a transparent texture leaves its 0 texels undrawn. */
    public boolean isClippedTexture(int textureId) {
        return !textures.isTransparent(textureId);
    }
}
