package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * Loads the NPC definitions the server's cache holds: unlike NpcDefinition.load, an id the
 * config archive has no record for gives null.
 */
public final class ServerDefLoader {

    private ServerDefLoader() {
    }

    public static NpcDefinition load(int id) {
        // Checked first, so an id with no record gives null instead of reaching
        // NpcDefinition.load.
        if (Archives.configArchive.getFile(Js5ConfigType.NPC, id) == null) {
            return null;
        }
        return NpcDefinition.load(id);
    }
}
