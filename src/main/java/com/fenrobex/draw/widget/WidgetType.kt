package com.fenrobex.draw.widget

/**
 * What a DSL node became; its name is the type name the widget registry stores.
 */
enum class WidgetType {
    /**
     * Renaming a constant changes the type name that the widget registry stores.
     */
    SPRITE,
    BUTTON,
    TEXT,
    SCROLL,
}
