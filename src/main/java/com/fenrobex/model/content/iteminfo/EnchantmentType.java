/*
 * Defines six enchantment kinds, each with an id, a label and a colour, and maps an id back to its
 * kind.
 */
package com.fenrobex.model.content.iteminfo;

public enum EnchantmentType {
    STRENGTH(1, "Strength", 0xFF4444),
    CRITICAL_STRIKE(2, "Critical Strike", 0xFFAA00),
    LIFE_STEAL(3, "Life Steal", 0xFF0066),
    ACCURACY(4, "Accuracy", 0x00AAFF),
    DEFENSE(5, "Defense", 0x44FF44),
    SPEED(6, "Speed", 0xFFFF00);

    private final int id;
    private final String displayName;
    private final int color;

    EnchantmentType(int id, String displayName, int color) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getColor() {
        return color;
    }

    /**
     * Scans values() in declaration order; ids start at 1 rather than at the ordinal, so forId(1)
     * gives STRENGTH while forId(0) or forId(7) gives null.
     */
    public static EnchantmentType forId(int id) {
        for (EnchantmentType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
