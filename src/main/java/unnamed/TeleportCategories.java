/*
 * Holds a global mutable list of teleport categories. The static initializer fills it once, in the
 * order default, monsters, bosses, so index 0 is the DefaultCategory.
 */
package unnamed;

import com.fenrobex.cache.graphics.widget.impl.teleport.impl.BossesCategory;
import com.fenrobex.cache.graphics.widget.impl.teleport.impl.MonstersCategory;

import java.util.ArrayList;
import java.util.List;

public class TeleportCategories extends Widget {
    public static List<TeleportCategory> categories = new ArrayList<>();

    static{
        categories.add(new DefaultCategory());
        categories.add(new MonstersCategory());
        categories.add(new BossesCategory());
    }
}
