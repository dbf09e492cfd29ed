package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

import net.runelite.rs.api.RSSpritePixels;

/**
 * A picture of width by height pixels, row after row, drawn into Drawing's target.
 * A pixel of 0 is transparent. The top byte is an alpha that only drawAdvanced reads: images
 * loaded from a URL keep theirs, and a non-zero pixel whose top byte is 0 (a sprite decoded from
 * the cache carries no alpha) counts as opaque.
 */
public class Sprite extends DualNode implements RSSpritePixels {

    /**
     * Zero by zero, so drawing it touches nothing.
     */
    public static final Sprite EMPTY = new Sprite(0, 0);

    private static final int COPY = 0;
    private static final int FADE = 1;
    private static final int PIXEL_ALPHA = 2;
    private static final int BRIGHTEN = 3;
    private static final int DARKEN = 4;

    /** Alpha of the white or black laid over each pixel by drawBrightened and drawDarkened. */
    private static final int SHADE_ALPHA = 64;

    public int[] pixels;

    public int width;

    public int height;

    /** Width of the whole picture; the same as width for every sprite built here. */
    public int maxWidth;

    public Sprite(int width, int height) {
        // Starts fully transparent, with every pixel 0.
        this(width, height, new int[width * height]);
    }

    public Sprite(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.maxWidth = width;
        this.pixels = pixels;
    }

    /**
     * Reads an image (PNG, JPEG, ...). An image no reader understands gives an empty 0 by 0 sprite.
     */
    public Sprite(URL url) throws IOException {
        this(ImageIO.read(url));
    }

    /**
     * Reads an image and scales it to width by height.
     */
    public Sprite(URL url, int width, int height) throws IOException {
        this(scale(ImageIO.read(url), width, height));
    }

    private Sprite(BufferedImage image) {
        this(image == null ? 0 : image.getWidth(), image == null ? 0 : image.getHeight());
        if (image != null) {
            // getRGB gives ARGB with alpha in the top byte, which drawAdvanced blends by.
            image.getRGB(0, 0, width, height, pixels, 0, width);
            for (int i = 0; i < pixels.length; i++) {
                // Fully transparent pixels become 0, the one value drawing skips, whatever RGB
                // they held.
                if (pixels[i] >>> 24 == 0) {
                    pixels[i] = 0;
                }
            }
        }
    }

    private static BufferedImage scale(BufferedImage image, int width, int height) {
        if (image == null) {
            return null;
        }
        // ARGB, so the scaled image keeps the source's transparency.
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = scaled.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        return scaled;
    }

    /**
     * The sprite of the given id from the sprite loader; null when the sprite archive lacks it.
     */
    public static Sprite load(int id) {
        return ItemDefLoader.loadSprite(id);
    }

    public void drawSprite(int x, int y) {
        render(x, y, width, COPY, 255, true);
    }

    public void draw(int x, int y) {
        drawSprite(x, y);
    }

    public void drawAt(int x, int y) {
        drawSprite(x, y);
    }

    /**
     * Draws hover in place of this sprite while the mouse is over this sprite's box at x, y.
     */
    public void drawHoverable(int x, int y, Sprite hover) {
        (com.fenrobex.Client.isMouseWithin(x, y, width, height) ? hover : this).drawSprite(x, y);
    }

    public void drawTransparent(int x, int y) {
        drawSprite(x, y);
    }

    /**
     * Blends each pixel by the alpha its own top byte holds.
     */
    public void drawAdvanced(int x, int y) {
        render(x, y, width, PIXEL_ALPHA, 255, true);
    }

    /**
     * Blends the whole sprite at one alpha, 0..255.
     */
    public void drawTransparent(int x, int y, int alpha) {
        render(x, y, width, FADE, alpha, true);
    }

    public void drawSpriteAlpha(int x, int y, int alpha) {
        drawTransparent(x, y, alpha);
    }

    public void drawTinted(int x, int y, int alpha) {
        drawTransparent(x, y, alpha);
    }

    public void drawFaded(int x, int y, int alpha) {
        drawTransparent(x, y, alpha);
    }

    /**
     * Blends at one alpha; with clipped false the sprite may cover the whole target, not only the
     * clip.
     */
    public void drawBlended(int x, int y, int alpha, boolean clipped) {
        render(x, y, width, FADE, alpha, clipped);
    }

    public void drawBrightened(int x, int y) {
        render(x, y, width, BRIGHTEN, 255, true);
    }

    public void drawDarkened(int x, int y) {
        render(x, y, width, DARKEN, 255, true);
    }

    /**
     * Draws the sprite with a white edge around its shape.
     */
    public void drawHighlighted(int x, int y) {
        // Outlines a copy, so this sprite's own pixels stay as they were. The outline stays inside
        // the sprite's box, so a shape touching an edge gets no outline past it.
        Sprite highlighted = new Sprite(width, height, pixels.clone());
        highlighted.outline(0xffffff);
        highlighted.drawSprite(x, y);
    }

    /**
     * Draws only the first columns, up to the given width, as for a partly filled bar.
     */
    public void drawImg(int x, int y, int width) {
        // Capped at the sprite's width, so a larger width draws the whole sprite.
        render(x, y, Math.min(width, this.width), COPY, 255, true);
    }

    /**
     * Scales the sprite to width by height (nearest pixel).
     */
    public void drawStretched(int x, int y, int width, int height) {
        int left = Math.max(x, Drawing.clipLeft);
        int top = Math.max(y, Drawing.clipTop);
        int right = Math.min(x + width, Drawing.clipRight);
        int bottom = Math.min(y + height, Drawing.clipBottom);
        for (int row = top; row < bottom; row++) {
            // Source row, then row start: target row 10 of a 20-high sprite stretched to 40 reads
            // source row 5.
            int source = (row - y) * this.height / height * this.width;
            for (int col = left; col < right; col++) {
                // Columns map the same way; integer division rounds down, so the index never
                // passes the last pixel.
                int pixel = pixels[source + (col - x) * this.width / width];
                if (pixel != 0) {
                    // Copied as is, without blending, whatever the top byte holds.
                    Drawing.pixels[row * Drawing.stride + col] = pixel;
                }
            }
        }
    }

    private void render(int x, int y, int columns, int mode, int alpha, boolean clipped) {
        // Unclipped, the bounds are the whole target, 0 to Drawing.width and Drawing.height.
        int left = Math.max(x, clipped ? Drawing.clipLeft : 0);
        int top = Math.max(y, clipped ? Drawing.clipTop : 0);
        int right = Math.min(x + columns, clipped ? Drawing.clipRight : Drawing.width);
        int bottom = Math.min(y + height, clipped ? Drawing.clipBottom : Drawing.height);
        int[] target = Drawing.pixels;
        for (int row = top; row < bottom; row++) {
            // Starts at the first visible column: a sprite at x = -3 with the clip at 0 reads each
            // row from column 3.
            int source = (row - y) * width + left - x;
            // Target rows are stride apart, not width.
            int index = row * Drawing.stride + left;
            for (int col = left; col < right; col++, source++, index++) {
                int pixel = pixels[source];
                // 0 is transparent in every mode.
                if (pixel != 0) {
                    target[index] = shade(target[index], pixel, mode, alpha);
                }
            }
        }
    }

    private static int shade(int background, int pixel, int mode, int alpha) {
        switch (mode) {
            case FADE:
                return Drawing.blend(background, pixel, alpha);
            case PIXEL_ALPHA:
                int own = pixel >>> 24;
                // A pixel with no alpha byte counts as opaque and is copied.
                return own == 0 ? pixel : Drawing.blend(background, pixel, own);
            case BRIGHTEN:
                // The background is dropped: the sprite's own pixel, with white laid over it at 64
                // of 255, replaces it. DARKEN does the same with black.
                return Drawing.blend(pixel, 0xffffff, SHADE_ALPHA);
            case DARKEN:
                return Drawing.blend(pixel, 0, SHADE_ALPHA);
            default:
                return pixel;
        }
    }

    /**
     * Gives every transparent pixel that touches the shape left, right, above or below the colour.
     */
    public void outline(int rgb) {
        // Tests read the copy, so colour written in this pass never counts as shape and the
        // outline is one pixel wide.
        int[] shape = pixels.clone();
        for (int y = 0, i = 0; y < height; y++) {
            for (int x = 0; x < width; x++, i++) {
                // Each neighbour test checks its edge first, so border pixels look only inward.
                if (shape[i] == 0 && (x > 0 && shape[i - 1] != 0 || x < width - 1 && shape[i + 1] != 0
                        || y > 0 && shape[i - width] != 0 || y < height - 1 && shape[i + width] != 0)) {
                    pixels[i] = rgb;
                }
            }
        }
    }

    /**
     * Colours the transparent pixels one step right of and below the shape: the shape's shadow.
     */
    public void tint(int rgb) {
        // Runs backwards to 1 in both loops. Row 0 and column 0 have no pixel up and to the left.
        // The up-left pixel read is one not yet written, so new shadow never casts more shadow.
        for (int y = height - 1; y > 0; y--) {
            for (int x = width - 1; x > 0; x--) {
                int i = y * width + x;
                if (pixels[i] == 0 && pixels[i - width - 1] != 0) {
                    pixels[i] = rgb;
                }
            }
        }
    }

    /**
     * An ARGB image of the sprite, transparent where the sprite is.
     */
    public Image toImage() {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int pixel = pixels[i];
            // Cache sprites carry no alpha, so a non-zero pixel with top byte 0 is made opaque; 0
            // stays transparent.
            argb[i] = pixel == 0 ? 0 : pixel >>> 24 == 0 ? pixel | 0xff000000 : pixel;
        }
        image.setRGB(0, 0, width, height, argb, 0, width);
        return image;
    }
}
