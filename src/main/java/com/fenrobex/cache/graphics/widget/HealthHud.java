package com.fenrobex.cache.graphics.widget;

/**
 * The health HUD: which kind of health it shows and the text widget that carries its label.
 */
public final class HealthHud {

    /** The kinds of HUD a script can choose, by index. */
    public enum HudType {
        NONE,
        NPC,
        PLAYER
    }

    /** The text widget whose message the script sets along with the type. */
    public static int hudWidgetId;

    private static HudType hudType = HudType.NONE;

    private HealthHud() {
    }

    public static void setHudType(HudType type) {
        hudType = type;
    }
}
