package com.fenrobex.cache.def.graphics;

import unnamed.HasOrdinal;

/**
 * Vertical alignment of a map element's text. The stored ids are not in the tree: they are the
 * plain ordinals 0, 1, 2, in the order MapElementDefinition lists the constants.
 */
public class VerticalAlignment implements HasOrdinal {

    /**
     * rsOrdinal() returns the number given here, and those are the stored ids. Renumbering a
     * constant changes how stored data reads.
     */
    public static final VerticalAlignment field2073 = new VerticalAlignment(0),
            field2072 = new VerticalAlignment(1),
            VerticalAlignment_centered = new VerticalAlignment(2);

    final int ordinal;

    private VerticalAlignment(int ordinal) {
        this.ordinal = ordinal;
    }

    @Override
    public int rsOrdinal() {
        return ordinal;
    }
}
