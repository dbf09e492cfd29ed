package com.fenrobex.cache.graphics.widget;

import unnamed.Widget;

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

    /** The HUD's own text widget ({@link #build()}), whose message the script sets along with the type. */
    public static int hudWidgetId = 144000;

    /**
     * Starts as NONE, so draw() shows nothing until a script sets a type.
     */
    private static HudType hudType = HudType.NONE;

    private HealthHud() {
    }

    public static void setHudType(HudType type) {
        hudType = type;
    }

    /** Builds the HUD's text, empty until a script sets it: centred and shadowed, white in the regular font. */
    public static void build() {
        Widget.addText(hudWidgetId, "", Widget.fonts, 1, 0xFFFFFF, true, true);
    }

    /** Draws the HUD's text centred on x, below y, while its type is not NONE. */
    public static void draw(int x, int y) {
        if (hudType != HudType.NONE) {
            Widget text = Widget.interfaceCache[hudWidgetId];
            // Adding baseHeight puts the top of the text at y rather than its baseline. Shadow
            // colour 0 draws a shadow and -1 draws none.
            text.font.drawCenteredText(text.message, x, y + text.font.baseHeight, text.textColor, text.textShadow ? 0 : -1);
        }
    }
}
