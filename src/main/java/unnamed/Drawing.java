package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.util.Arrays;

/**
 * The 2D rasterizer: a static target of packed 0xRRGGBB pixels, row after row, and a clip rectangle.
 * clipLeft and clipTop are the first columns and rows drawn; clipRight and clipBottom are exclusive.
 * Every primitive writes only inside the clip. Alphas run from 0 (nothing drawn) to 255 (opaque).
 */
public final class Drawing {

    public static int[] pixels;

    public static int width;

    public static int height;

    /** Row stride of pixels; always equal to width. */
    public static int stride;

    public static float[] depth;

    public static int clipLeft;

    public static int clipTop;

    public static int clipRight;

    public static int clipBottom;

    /** Colour of the line drawDivider puts under a list entry. */
    private static final int DIVIDER_COLOR = 0x383023;

    private Drawing() {
    }

    /**
     * Makes the given buffer the target and opens the clip to the whole of it.
     */
    public static void drawRaster(int width, int height, int[] pixels, float[] depth) {
        Drawing.pixels = pixels;
        Drawing.width = width;
        Drawing.height = height;
        // Callers index rows by stride and by width alike, so the two must stay equal.
        Drawing.stride = width;
        Drawing.depth = depth;
        setClip(0, 0, width, height);
    }

    /**
     * Sets the clip, cut down to the target's bounds.
     */
    public static void setClip(int left, int top, int right, int bottom) {
        clipLeft = Math.max(left, 0);
        clipTop = Math.max(top, 0);
        // Only clamped to the target; a left above right leaves an empty clip, and every primitive
        // then draws nothing.
        clipRight = Math.min(right, width);
        clipBottom = Math.min(bottom, height);
    }

    /**
     * Clips to the area from the top-left corner of the target to (right, bottom).
     */
    public static void setDrawingArea(int bottom, int right) {
        // The arguments come bottom first, then right.
        setClip(0, 0, right, bottom);
    }

    /**
     * Stores left, top, right, bottom into the first four entries.
     */
    public static void saveClip(int[] clip) {
        clip[0] = clipLeft;
        clip[1] = clipTop;
        clip[2] = clipRight;
        clip[3] = clipBottom;
    }

    public static void restoreClip(int[] clip) {
        // Not clamped again: restore only what saveClip took from the same target.
        clipLeft = clip[0];
        clipTop = clip[1];
        clipRight = clip[2];
        clipBottom = clip[3];
    }

    /**
     * Clears the whole target to 0.
     */
    public static void clear() {
        // Ignores the clip.
        Arrays.fill(pixels, 0, width * height, 0);
    }

    public static void drawPixel(int[] buffer, int index, int rgb, int alpha) {
        // No clip test here: callers must pass an index inside the buffer.
        buffer[index] = blend(buffer[index], rgb, alpha);
    }

    /**
     * An AWT view onto the target: what it draws lands in pixels, and only inside the clip.
     */
    public static Graphics2D getGraphics(boolean antialias) {
        DirectColorModel model = new DirectColorModel(32, 0xff0000, 0xff00, 0xff);
        // DataBufferInt wraps the pixels array itself, so AWT drawing writes straight into the
        // target.
        BufferedImage image = new BufferedImage(model, Raster.createWritableRaster(
                model.createCompatibleSampleModel(width, height), new DataBufferInt(pixels, width * height), null),
                false, null);
        Graphics2D graphics = image.createGraphics();
        // AWT clips by width and height, hence the differences.
        graphics.setClip(clipLeft, clipTop, clipRight - clipLeft, clipBottom - clipTop);
        if (antialias) {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        return graphics;
    }

    public static void fillRect(int x, int y, int width, int height, int color) {
        fillRectAlpha(x, y, width, height, color, 255);
    }

    public static void fillRectAlpha(int x, int y, int width, int height, int color, int alpha) {
        // Intersected with the clip; a zero or negative width or height then leaves an empty
        // range.
        int left = Math.max(x, clipLeft);
        int top = Math.max(y, clipTop);
        int right = Math.min(x + width, clipRight);
        int bottom = Math.min(y + height, clipBottom);
        for (int row = top; row < bottom; row++) {
            // col is a target column, not counted from the clip, so the row start is just row *
            // stride.
            int index = row * stride;
            for (int col = left; col < right; col++) {
                pixels[index + col] = blend(pixels[index + col], color, alpha);
            }
        }
    }

    public static void fillShadedRect(int x, int y, int width, int height, int color) {
        fillRect(x, y, width, height, color);
    }

    public static void fillTranslucentBox(int x, int y, int width, int height, int color, int alpha) {
        fillRectAlpha(x, y, width, height, color, alpha);
    }

    public static void fillPanel(int height, int y, int x, int color, int width) {
        fillRect(x, y, width, height, color);
    }

    /**
     * Darkens the area by laying black over it at the given alpha.
     */
    public static void shadeArea(int x, int y, int width, int height, int alpha) {
        fillRectAlpha(x, y, width, height, 0, alpha);
    }

    /**
     * A rectangle with its two top and two bottom corners cut by a 2 by 1 and a 1 by 1 step; below
     * 6 pixels in either direction a plain rectangle.
     */
    public static void fillRoundedRect(int x, int y, int width, int height, int color, int alpha) {
        // Below 6, the cut rows and the middle band would overlap or go negative.
        if (width < 6 || height < 6) {
            fillRectAlpha(x, y, width, height, color, alpha);
            return;
        }
        fillRectAlpha(x + 2, y, width - 4, 1, color, alpha);
        fillRectAlpha(x + 1, y + 1, width - 2, 1, color, alpha);
        // For height 6: rows 0 and 1 are cut, 2 and 3 full, and 4 and 5 cut.
        fillRectAlpha(x, y + 2, width, height - 4, color, alpha);
        fillRectAlpha(x + 1, y + height - 2, width - 2, 1, color, alpha);
        fillRectAlpha(x + 2, y + height - 1, width - 4, 1, color, alpha);
    }

    public static void drawRectOutline(int x, int y, int width, int height, int color) {
        drawRectOutlineAlpha(x, y, width, height, color, 255);
    }

    public static void drawRect(int x, int y, int width, int height, int color) {
        drawRectOutline(x, y, width, height, color);
    }

    public static void drawBorder(int x, int y, int width, int height, int color) {
        drawRectOutline(x, y, width, height, color);
    }

    /**
     * The one-pixel edge of the rectangle; each pixel is drawn once, so the alpha is even.
     */
    public static void drawRectOutlineAlpha(int x, int y, int width, int height, int color, int alpha) {
        if (width <= 0 || height <= 0) {
            return;
        }
        fillRectAlpha(x, y, width, 1, color, alpha);
        // A height of 1 is just the top row; the side bars then get height -1 and draw nothing.
        if (height > 1) {
            fillRectAlpha(x, y + height - 1, width, 1, color, alpha);
        }
        fillRectAlpha(x, y + 1, 1, height - 2, color, alpha);
        if (width > 1) {
            fillRectAlpha(x + width - 1, y + 1, 1, height - 2, color, alpha);
        }
    }

    public static void drawRectAlpha(int x, int y, int width, int height, int color, int alpha) {
        drawRectOutlineAlpha(x, y, width, height, color, alpha);
    }

    /**
     * An opaque border of the given thickness around a fill drawn at the given alpha.
     */
    public static void drawBorderedBox(int x, int y, int width, int height, int border, int borderColor,
                                       int fillColor, int alpha) {
        for (int i = 0; i < border; i++) {
            // Each ring steps one pixel in on every side, so its size shrinks by two.
            drawRectOutline(x + i, y + i, width - i * 2, height - i * 2, borderColor);
        }
        // The fill starts inside the last ring and never overlaps it.
        fillRectAlpha(x + border, y + border, width - border * 2, height - border * 2, fillColor, alpha);
    }

    public static void drawHorizontalLine(int x, int y, int width, int color) {
        fillRect(x, y, width, 1, color);
    }

    public static void drawHorizontalLineAlpha(int x, int y, int width, int color, int alpha) {
        fillRectAlpha(x, y, width, 1, color, alpha);
    }

    public static void drawVerticalLineAlpha(int x, int y, int length, int color, int alpha) {
        fillRectAlpha(x, y, 1, length, color, alpha);
    }

    public static void drawDivider(int x, int width, int y) {
        drawHorizontalLine(x, y, width, DIVIDER_COLOR);
    }

    /**
     * Replaces each pixel of the area by its grey level.
     */
    public static void applyGrayscale(int x, int y, int width, int height) {
        int left = Math.max(x, clipLeft);
        int top = Math.max(y, clipTop);
        int right = Math.min(x + width, clipRight);
        int bottom = Math.min(y + height, clipBottom);
        for (int row = top; row < bottom; row++) {
            for (int index = row * stride + left; index < row * stride + right; index++) {
                int rgb = pixels[index];
                // The weights 77 + 150 + 29 make 256, so white stays 255 after the shift.
                int grey = ((rgb >> 16 & 0xff) * 77 + (rgb >> 8 & 0xff) * 150 + (rgb & 0xff) * 29) >> 8;
                pixels[index] = grey << 16 | grey << 8 | grey;
            }
        }
    }

    /**
     * Lays colour over background at alpha 0..255: 0 keeps the background, 255 gives the colour.
     */
    static int blend(int background, int color, int alpha) {
        if (alpha >= 255) {
            return color;
        }
        if (alpha <= 0) {
            return background;
        }
        // 256 - alpha, so alpha 1 keeps 255/256 of the background.
        int inverse = 256 - alpha;
        // Red and blue are blended in one int. Each lane sums to at most 255 * 256, so no lane
        // spills into the next, but the whole value can pass the signed int range, hence the
        // unsigned shift. Example: 0xff0000 over 0x0000ff at 128 gives 0x7f007f.
        int redBlue = (color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse >>> 8 & 0xff00ff;
        int green = (color & 0xff00) * alpha + (background & 0xff00) * inverse >>> 8 & 0xff00;
        return redBlue | green;
    }
}
