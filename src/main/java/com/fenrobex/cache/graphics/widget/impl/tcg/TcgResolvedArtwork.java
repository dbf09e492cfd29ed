package com.fenrobex.cache.graphics.widget.impl.tcg;

/**
 * Where a trading card's artwork comes from.
 */
public final class TcgResolvedArtwork {

    public enum Type {
        /** An item's icon. */
        ITEM,
        /** An NPC's model. */
        NPC,
        /** Generated art, for cards with neither. */
        FALLBACK
    }

    /**
     * Never instantiated; only the nested Type is used.
     */
    private TcgResolvedArtwork() {
    }
}
