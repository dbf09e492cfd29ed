package unnamed;

/**
 * A triangle rasterizer: the four kinds of face, the HSL palette plain faces are looked up in, and
 * the target its pixels are written to. Rows and columns are counted as {@link ColorTable} says;
 * the x arguments are rows and the y arguments columns.
 */
public abstract class AbstractRasterizer {
    protected final RenderTarget target;
    /**
     * This is the same array as ColorTable.palette, not a copy, so a change made through either
     * one is seen by both.
     */
    protected int[] palette = ColorTable.palette;
    /** Set for the face being drawn: its texture is 64 by 64 (128 by 128 when clear). */
    protected boolean isTransparent;
    /** Set for the face being drawn: every texel is written (0 texels are skipped when clear). */
    protected boolean isClipped;

    protected AbstractRasterizer(RenderTarget target) {
        // Fixed for the rasterizer's life; every pixel goes to this target.
        this.target = target;
    }

    /** A face whose palette positions c0..c2 are interpolated across it. */
    public abstract void drawFace(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2);

    /** A face of one RGB colour. */
    public abstract void drawFaceSimple(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int color);

    /**
     * A textured face: shades are corner lightness (128 leaves the texel as it is); u, v and w hold
     * the camera-space x, y and z of the three points whose first spans the texture's width towards
     * the second and its height towards the third. Depth is divided out every 8 pixels.
     */
    public abstract void drawTexturedFlat(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int shade0, int shade1, int shade2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int textureId);

    /** As drawTexturedFlat, with depth divided out only at the ends of each span. */
    public abstract void drawTextured(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int shade0, int shade1, int shade2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int textureId);

    /**
     * Every pixel write, with its alpha, is left to the target.
     */
    protected void writePixel(int[] pixels, int index, int rgb, int alpha) {
        target.drawPixel(pixels, index, rgb, alpha);
    }
}
