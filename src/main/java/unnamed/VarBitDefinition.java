package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * A varbit: bits startBit..endBit (inclusive) of the varp baseVar.
 *
 * <p>Record format (config group {@link Js5ConfigType#VARBIT}, file = varbit id): baseVar as an
 * unsigned short, then startBit and endBit as one unsigned byte each.
 */
public class VarBitDefinition extends Node {

    private static final NodeCache cache = new NodeCache(64);

    public int baseVar;
    public int startBit;
    public int endBit;

    /** The varbit's definition, cached; null when the archive has no record for it. */
    public static VarBitDefinition load(int id) {
        // Only definitions that were found are cached, so a missing id goes to the archive again
        // on every call.
        VarBitDefinition definition = (VarBitDefinition) cache.get(id);
        if (definition == null) {
            byte[] data = Archives.configArchive.getFile(Js5ConfigType.VARBIT, id);
            if (data == null) {
                return null;
            }
            Buffer buffer = new Buffer(data);
            definition = new VarBitDefinition();
            definition.baseVar = buffer.readUnsignedShort();
            definition.startBit = buffer.readUnsignedByte();
            definition.endBit = buffer.readUnsignedByte();
            // Keyed by the varbit id, the same number that names the archive file.
            cache.put(definition, id);
        }
        return definition;
    }
}
