/*
 * Decodes a packed sprite group into static arrays. A trailer at the end of the bytes gives the
 * sprite count, the canvas size and each sprite's offsets and size, with the palette just before
 * it. Palette-indexed pixel data starts at offset 0. Results live in shared statics, so each
 * decode overwrites the last.
 */
package unnamed;

public class SpriteDecoder {

   public static int canvasWidth;
   public static int canvasHeight;
   public static int[] palette;
   public static int[] offsetsX;
   public static int[] offsetsY;
   public static int[] widths;
   public static int[] heights;
   public static byte[][] pixelData;
   public static int spriteCount;

   public static void decode(byte[] rs2GroupBytes) {
      Buffer buffer = new Buffer(rs2GroupBytes);
      // The last two bytes hold the sprite count.
      buffer.offset = rs2GroupBytes.length - 2;
      int count = buffer.getUShort();
      offsetsX = new int[count];
      offsetsY = new int[count];
      widths = new int[count];
      heights = new int[count];
      pixelData = new byte[count][];
      spriteCount = count;
      // From the end, the trailer holds 2 count bytes, 5 bytes of canvas width, height and palette
      // size, and 8 bytes per sprite. For example, 2 sprites in 100 bytes start this block at 100
      // - 7 - 16 = 77.
      buffer.offset = rs2GroupBytes.length - 7 - count * 8;
      canvasWidth = buffer.getUShort();
      canvasHeight = buffer.getUShort();
      // The stored byte is one less than the palette size, so sizes run from 1 to 256.
      int paletteSize = (buffer.readUnsignedByte() & 255) + 1;

      int i;
      for (i = 0; i < count; i++) {
         offsetsX[i] = buffer.getUShort();
      }

      for (i = 0; i < count; i++) {
         offsetsY[i] = buffer.getUShort();
      }

      for (i = 0; i < count; i++) {
         widths[i] = buffer.getUShort();
      }

      for (i = 0; i < count; i++) {
         heights[i] = buffer.getUShort();
      }

      // Entries 1 onward take 3 bytes each and sit right before the trailer; entry 0 is never read
      // and stays 0.
      buffer.offset = rs2GroupBytes.length - 7 - count * 8 - (paletteSize - 1) * 3;
      palette = new int[paletteSize];

      for (i = 1; i < paletteSize; i++) {
         palette[i] = buffer.getMedium();
         // A colour that reads as 0 becomes 1, so the value 0 appears only at index 0.
         if (palette[i] == 0) {
            palette[i] = 1;
         }
      }

      buffer.offset = 0;

      for (i = 0; i < spriteCount; i++) {
         int width = widths[i];
         int height = heights[i];
         int size = width * height;
         byte[] pixels = new byte[size];
         pixelData[i] = pixels;
         // Each sprite starts with an order byte: 0 stores pixels row by row, 1 stores them column
         // by column into the same row-major array, and any other value reads nothing and leaves
         // the pixels 0.
         int order = buffer.readUnsignedByte();
         int x;
         int y;
         if (order == 0) {
            for (x = 0; x < size; x++) {
               pixels[x] = buffer.getByte();
            }
         } else if (order == 1) {
            for (x = 0; x < width; x++) {
               for (y = 0; y < height; y++) {
                  pixels[x + width * y] = buffer.getByte();
               }
            }
         }
      }
   }
}
