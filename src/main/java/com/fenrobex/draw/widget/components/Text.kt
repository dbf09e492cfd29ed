package com.fenrobex.draw.widget.components

import com.fenrobex.draw.widget.WidgetType
import unnamed.FontRenderer
import unnamed.PanelBuilder
import unnamed.Widget
import unnamed.WidgetDslMarker
import unnamed.WidgetNode

/**
 * Text widgets (type 4) built through the DSL, in one of the interface fonts of [Widget.fonts].
 */
object Text {

    /**
     * An interface font: [id] is its index in [Widget.fonts].
     */
    enum class FontType(val id: Int) {
        /**
         * ids start at 1: slot 0, the small font, has no FontType here.
         */
        REGULAR(1),
        BOLD(2),
        FANCY(3),
    }

    /**
     * One text. [align] is 0 for left-aligned at x, 1 for centred on x + width / 2 and 2 for
     * right-aligned ending at x; [lineHeight] is the widget's height, and the distance between the
     * rows [createIndexed] lays out.
     */
    @WidgetDslMarker
    open class TextBuilder : WidgetNode() {
        var text: String = ""
        /**
         * The defaults are white text with a shadow in the regular font, left-aligned, 14 pixels
         * per row.
         */
        var color: Int = 0xFFFFFF
        var font: FontType = FontType.REGULAR
        var bold: Boolean = false
        var italic: Boolean = false
        var shadow: Boolean = true
        var width: Int = 0
        var align: Int = 0
        var lineHeight: Int = 14

        /**
         * The width under its other name.
         */
        var size: Int
            get() = width
            set(value) {
                width = value
            }

        fun text(function: () -> String) {
            this.text = function()
        }

        fun color(function: () -> Int) {
            this.color = function()
        }

        fun font(function: () -> FontType) {
            this.font = function()
        }

        fun fontType(function: () -> FontType) = font(function)
    }

    /**
     * Stores a text widget under [id]. The interface fonts have no italic face, so [italic] draws
     * as the plain face.
     */
    fun build(
        id: Int, text: String, fonts: Array<out FontRenderer>, fontId: Int, color: Int,
        bold: Boolean, italic: Boolean, shadow: Boolean, width: Int, align: Int
    ): Widget {
        // align 1 becomes addText's centred flag and align 2 sets rightAligned below. Any other
        // value, 0 included, is left-aligned. italic is not passed on.
        val widget = Widget.addText(id, text, fonts, fontId, color, align == 1, shadow)
        widget.width = width
        widget.bold = bold
        widget.rightAligned = align == 2
        return widget
    }

    fun build(
        id: Int, text: String, fonts: Array<out FontRenderer>, fontId: Int, color: Int,
        bold: Boolean, italic: Boolean, shadow: Boolean, width: Int, align: Int, lineHeight: Int
    ): Widget {
        val widget = build(id, text, fonts, fontId, color, bold, italic, shadow, width, align)
        // lineHeight replaces whatever height addText gave the widget.
        widget.height = lineHeight
        return widget
    }

    /**
     * Fills the panel's content with rows of text, row i configured by action(i).
     */
    fun createIndexed(panel: PanelBuilder, action: TextBuilder.(index: Int) -> Unit) =
        add(panel, 1) { TextRowCallback(action, it) }

    /**
     * Fills the panel's content with a grid of texts, [columns] to a row; text i is configured by
     * action(column, row).
     */
    fun createIndexed(panel: PanelBuilder, columns: Int, action: TextBuilder.(column: Int, row: Int) -> Unit) =
        add(panel, columns) { TextCellCallback(action, it, columns) }

    private fun add(panel: PanelBuilder, columns: Int, callback: (Int) -> (TextBuilder) -> Unit) {
        // Rows are spaced by lineHeight (default 14), not by the font's own height.
        panel.addCells(columns, { TextBuilder().apply(callback(it)) }, { it.width }, { it.lineHeight }) {
            build(it.widgetId, it.text, Widget.fonts, it.font.id, it.color, it.bold, it.italic, it.shadow, it.width,
                it.align, it.lineHeight)
            // Marked TEXT for the registry after the widget is stored.
            it.type = WidgetType.TEXT
        }
    }
}
