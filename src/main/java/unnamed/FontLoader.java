/*
 * Holds a static array of BitmapFont loaded once from a gzip resource. getFont returns null until
 * load has run, and an index outside the array throws.
 */
package unnamed;

import com.fenrobex.Client;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class FontLoader {

    /** 字体数组 */
    private static BitmapFont[] fonts;

    /** 根据索引获取字体 */
    public static BitmapFont getFont(int index) {
        if (fonts == null) {
            return null;
        }
        return fonts[index];
    }

    /** 加载字体 */
    public static void load() throws FileNotFoundException, IOException {
        try (DataInputStream dataInputStream = new DataInputStream(new GZIPInputStream(ResourceLocator.INSTANCE.getResource("main_file_fonts.dat").openStream()))) {
            // The first byte counts the stored fonts and one extra slot stays null; e.g. a count
            // of 3 fills slots 0 to 2. Each stored font is a long byte length followed by that
            // many bytes.
            fonts = new BitmapFont[dataInputStream.readByte() + 1];
            
            // 读取字体资源文件
            for(int i = 0; i < fonts.length - 1; ++i) {
                byte[] fontBytes = new byte[(int)dataInputStream.readLong()];
                dataInputStream.readFully(fontBytes);
                fonts[i] = new BitmapFont(fontBytes);
            }
            
            // 用系统字体替换前两个字体
            fonts[0] = new BitmapFont(Client.gameComponent, "RuneScape UF", 40);
            fonts[1] = new BitmapFont(Client.gameComponent, "RuneScape UF", 16);
        }
    }

}
