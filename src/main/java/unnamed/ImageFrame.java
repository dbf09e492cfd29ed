package unnamed;

/**
 * One indexed-colour frame of a sprite group: width by height palette indices, row after row,
 * placed at (offsetX, offsetY) on a canvas of canvasWidth by canvasHeight. Index 0 is transparent.
 */
public class ImageFrame {

    public int canvasWidth;

    public int canvasHeight;

    public int offsetX;

    public int offsetY;

    public int width;

    public int height;

    public int[] palette;

    /**
     * Holds width * height palette indices, which callers read with & 255.
     */
    public byte[] pixels;
}
