package com.fenrobex.draw.widget

/**
 * Where an interface built through the DSL is shown.
 */
enum class InterfaceType {
    /**
     * Only a constant's name and ordinal identify it, so reordering the constants changes their
     * ordinals.
     */
    FULL_SCREEN,
    MAIN_SCREEN,
    CHATBOX,
    TAB,
}
