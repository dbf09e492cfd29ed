/*
 * Builds Font2 objects from pairs of archive files that share an id. The sprite file is decoded
 * into SpriteDecoder's static arrays, and the font file plus those arrays make the Font2.
 * loadFonts does this for each initial FontInfo and keeps only the successes in fonts.
 */
package unnamed;

import com.fenrobex.cache.graphics.font.FontInfo;

import java.util.HashMap;

public class FontCache {

    public HashMap<FontInfo, Font2> fonts = new HashMap<>();

    /** 预加载字体 */
    public final void loadFonts() {
        for (FontInfo fontInfo : FontInfo.initialFonts()) {
            Font2 font2 = loadFont(Archives.spriteArchive, Archives.fontArchive, fontInfo.getId());
            if (font2 != null) {
                fonts.put(fontInfo, font2);
            }
        }
    }

    /** 从缓存中加载字体 */
    public static Font2 loadFont(Archive spriteArchive, Archive fontArchive, int id) {
        // With no sprite file there is no font, and the font archive is not read.
        byte[] spriteData = spriteArchive.getFile(id, 0);
        boolean decoded = false;
        if (spriteData == null) {
            decoded = false;
        } else {
            SpriteDecoder.decode(spriteData);
            decoded = true;
        }

        if (!decoded) {
            return null;
        } else {
            byte[] byBytes = fontArchive.getFile(id, 0);
            final Font2 font2;
            if (byBytes == null) {
                font2 = null;
            } else {
                int[] offsetsX = SpriteDecoder.offsetsX;
                int[] offsetsY = SpriteDecoder.offsetsY;
                int[] widths = SpriteDecoder.widths;
                int[] heights = SpriteDecoder.heights;
                int[] palette = SpriteDecoder.palette;
                font2 = new Font2(byBytes, offsetsX, offsetsY, widths, heights, SpriteDecoder.pixelData);
                // The decoded arrays are passed to Font2 first and only then cleared from
                // SpriteDecoder. When the font file is missing they stay in place and null is
                // returned.
                SpriteDecoder.offsetsX = null;
                SpriteDecoder.offsetsY = null;
                SpriteDecoder.widths = null;
                SpriteDecoder.heights = null;
                SpriteDecoder.palette = null;
                SpriteDecoder.pixelData = null;
            }

            return font2;
        }
    }
}
