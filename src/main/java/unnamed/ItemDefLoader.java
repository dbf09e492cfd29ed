package unnamed;

/**
 * The sprite loader, despite its name. Sprite id n is file 0 of group n in
 * {@link Archives#spriteArchive}, laid out as {@link SpriteDecoder} reads it; the first sprite of
 * the group, placed at its offsets on a canvas of the group's canvas size, is the sprite. Decoded
 * sprites are kept in {@link SpriteCache}; an id whose group the archive lacks, or has not sent
 * yet, is not kept, so it loads once it arrives.
 */
public final class ItemDefLoader {

    /** What getSprite hands out for a sprite the archive lacks: blank, always 32 by 32. */
    static final Sprite PLACEHOLDER = new Sprite(32, 32);

    private ItemDefLoader() {
    }

    /** The sprite, or null when the archive lacks it. */
    public static Sprite loadSprite(int id) {
        Sprite sprite = SpriteCache.get(id);
        if (sprite == null) {
            // Null whether the archive lacks the group or has not sent it yet. Nothing is cached
            // then, so a later call retries.
            byte[] data = Archives.spriteArchive.getFile(id, 0);
            if (data == null) {
                return null;
            }
            sprite = decode(data);
            // Only decoded sprites are cached.
            SpriteCache.put(id, sprite);
        }
        return sprite;
    }

    /** The sprite, or the blank placeholder when the archive lacks it; never null. */
    public static Sprite getSprite(int id) {
        Sprite sprite = loadSprite(id);
        return sprite != null ? sprite : PLACEHOLDER;
    }

    public static int getSpriteWidth(int id) {
        // A missing sprite reports the placeholder's width of 32.
        return getSprite(id).width;
    }

    public static int getSpriteHeight(int id) {
        return getSprite(id).height;
    }

    /** The group's first sprite on its canvas, palette index 0 left transparent. */
    private static Sprite decode(byte[] data) {
        // The results land in SpriteDecoder's static fields, so read them before decoding anything
        // else.
        SpriteDecoder.decode(data);
        Sprite sprite = new Sprite(SpriteDecoder.canvasWidth, SpriteDecoder.canvasHeight);
        int width = SpriteDecoder.widths[0];
        byte[] indices = SpriteDecoder.pixelData[0];
        for (int row = 0; row < SpriteDecoder.heights[0]; row++) {
            for (int col = 0; col < width; col++) {
                // The frame must fit inside its canvas. For example offsets (2, 3) on a 10-wide
                // canvas put row 0, column 0 at 3 * 10 + 2 = 32.
                int index = (SpriteDecoder.offsetsY[0] + row) * sprite.width + SpriteDecoder.offsetsX[0] + col;
                // & 255 turns the signed byte into an index from 0 to 255.
                sprite.pixels[index] = SpriteDecoder.palette[indices[row * width + col] & 255];
            }
        }
        return sprite;
    }
}
