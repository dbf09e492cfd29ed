package com.fenrobex.js5.util;

/**
 * The groups of the config archive: each kind of definition is one group, and a definition's id
 * is its file id within that group, so a record is read as {@code getFile(type, id)}.
 */
public final class Js5ConfigType {

    /**
     * These values are group ids in the archive; renumbering one would read another kind's
     * records.
     */
    public static final int ITEM = 0;
    public static final int NPC = 1;
    public static final int SEQUENCE = 2;
    public static final int OVERLAY = 3;
    public static final int UNDERLAY = 4;
    public static final int IDENTKIT = 5;
    public static final int HEALTHBAR = 6;
    public static final int VARBIT = 7;

    private Js5ConfigType() {
    }
}
