package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ItemDefLoaderTest
{
    /**
     * A group in SpriteDecoder's layout. Each sprite is {offsetX, offsetY, width, height, order}
     * with its palette indices in that order; palette holds entries 1 and up.
     */
    static byte[] spriteGroup(int canvasWidth, int canvasHeight, int[] palette, int[][] sprites, byte[][] indices)
    {
        // 7 trailer bytes cover canvas width, height, palette count and sprite count. Each sprite
        // adds 9: an order byte and four shorts. Each palette entry adds 3.
        int size = 7 + sprites.length * 9 + palette.length * 3;
        for (byte[] pixels : indices)
        {
            size += pixels.length;
        }
        Buffer buffer = new Buffer(size);
        for (int i = 0; i < sprites.length; i++)
        {
            // Each sprite's order byte comes just before its palette indices.
            buffer.writeByte(sprites[i][4]);
            System.arraycopy(indices[i], 0, buffer.payload, buffer.offset, indices[i].length);
            buffer.offset += indices[i].length;
        }
        for (int rgb : palette)
        {
            // The palette follows all pixel data, as 3-byte RGB values.
            buffer.writeMedium(rgb);
        }
        buffer.writeShort(canvasWidth);
        buffer.writeShort(canvasHeight);
        buffer.writeByte(palette.length);
        // Fields are written one field at a time across all sprites, not one sprite at a time.
        for (int field = 0; field < 4; field++)
        {
            for (int[] sprite : sprites)
            {
                buffer.writeShort(sprite[field]);
            }
        }
        // The sprite count is last, so a reader finds it from the end.
        buffer.writeShort(sprites.length);
        return buffer.payload;
    }

    @Test
    void spriteGroupDecodesToItsPixelsOnItsCanvas()
    {
        // A 2 by 3 sprite stored column by column at offset (1, 0) on a 4 by 3 canvas; a second
        // sprite in the group is not the picture.
        byte[] group = spriteGroup(4, 3, new int[] {0xff0000, 0x000000},
                new int[][] {{1, 0, 2, 3, 1}, {0, 0, 1, 1, 0}},
                new byte[][] {{1, 0, 2, 1, 1, 0}, {1}});
        ArchiveFixture.serve(Archives.spriteArchive, 700, group);

        Sprite sprite = ItemDefLoader.getSprite(700);

        assertEquals(4, sprite.width);
        assertEquals(3, sprite.height);
        // Palette black is moved to 1 so it is not taken for transparent.
        assertArrayEquals(new int[] {
                0, 0xff0000, 0xff0000, 0,
                0, 0, 0xff0000, 0,
                0, 1, 0, 0}, sprite.pixels);
        assertSame(sprite, Sprite.load(700));
        assertEquals(4, ItemDefLoader.getSpriteWidth(700));
    }

    @Test
    void missingIdGivesTheBlankPlaceholderButLoadGivesNull()
    {
        // Id 61234 is never served.
        Sprite sprite = ItemDefLoader.getSprite(61234);

        // Any missing id gives the same shared placeholder object.
        assertSame(sprite, ItemDefLoader.getSprite(61235));
        assertEquals(32, ItemDefLoader.getSpriteWidth(61234));
        assertEquals(32, ItemDefLoader.getSpriteHeight(61234));
        assertArrayEquals(new int[32 * 32], sprite.pixels);
        assertNull(ItemDefLoader.loadSprite(61234));
        assertNull(Sprite.load(61234));
    }
}
