package com.fenrobex.cache.def.graphics;

import unnamed.HasOrdinal;

/**
 * Horizontal alignment of a map element's text. The stored ids are not in the tree: they are the
 * plain ordinals 0, 1, 2, in the order MapElementDefinition lists the constants.
 */
public class HorizontalAlignment implements HasOrdinal {

    /**
     * rsOrdinal() returns the number given here, and those are the stored ids. Renumbering a
     * constant changes how stored data reads.
     */
    public static final HorizontalAlignment field2010 = new HorizontalAlignment(0),
            HorizontalAlignment_centered = new HorizontalAlignment(1),
            field2008 = new HorizontalAlignment(2);

    final int ordinal;

    private HorizontalAlignment(int ordinal) {
        this.ordinal = ordinal;
    }

    @Override
    public int rsOrdinal() {
        return ordinal;
    }
}
