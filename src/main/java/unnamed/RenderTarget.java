package unnamed;

/**
 * Where a rasterizer's pixels go: writes rgb at index of pixels, laid over what is there at alpha
 * 0..255 (255 opaque). {@link Drawing#drawPixel} is the plain one.
 */
public interface RenderTarget {
    /**
     * Writes into pixels at index, so index must lie inside the array.
     */
    void drawPixel(int[] pixels, int index, int rgb, int alpha);
}
