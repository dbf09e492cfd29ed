package com.fenrobex.cache.graphics.font;

import java.util.List;

/**
 * The fonts the client loads at start, in the order of the widget font slots (0 small, 1 regular,
 * 2 bold, 3 fancy). The id names the font's group in both the sprite and the font archive.
 */
public enum FontInfo {

    SMALL(0),
    REGULAR(1),
    BOLD(2),
    FANCY(3);

    private final int id;

    FontInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Every font in slot order, since values() follows declaration order; the returned list cannot
     * be modified.
     */
    public static Iterable<FontInfo> initialFonts() {
        return List.of(values());
    }
}
