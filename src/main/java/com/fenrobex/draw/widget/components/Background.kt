package com.fenrobex.draw.widget.components

import com.fenrobex.draw.widget.WidgetType
import unnamed.ButtonWidgets
import unnamed.DefaultWidgetConfig
import unnamed.GridEncoder
import unnamed.ImageFactory
import unnamed.Position
import unnamed.Sprite
import unnamed.Widget
import unnamed.WidgetBuilder
import unnamed.WidgetDslMarker
import unnamed.WidgetGeometry

/**
 * Interface backgrounds: a panel (widget type 900) whose sprite WidgetRenderer builds through
 * [create], and, for a panel with a title, a title bar: the title, a close button and the strip
 * under them (type 901).
 */
object Background {

    /**
     * The panel's inside; the 7-pixel edges are tiled from the strips of [ImageFactory.buildGrid].
     */
    private const val FILL = 0x3F3529

    /**
     * The object itself, for WidgetRenderer's `Background.instance.create(w, h, legacy)`.
     */
    @JvmField
    val instance: Background = this

    /**
     * Which style WidgetRenderer builds the panel in: NONE once, in both styles (the legacy one
     * drawn); OSRS in the legacy style and NEW in the new one, rebuilt every frame.
     */
    enum class ForceType {
        NONE,
        OSRS,
        NEW,
    }

    /**
     * The panel: its size, its position in the interface, its title (none when empty), style,
     * and whether it is shown; filled is kept on the panel's widget.
     */
    @WidgetDslMarker
    class BackgroundState {
        var width: Int = 0
        var height: Int = 0
        var position: Position = Position(0, 0)
        var title: String = ""
        var forceType: ForceType = ForceType.NONE
        var filled: Boolean = false
        var visible: Boolean = true

        fun width(function: () -> Int) {
            this.width = function()
        }

        fun height(function: () -> Int) {
            this.height = function()
        }

        fun position(function: () -> Position) {
            this.position = function()
        }

        /**
         * offset sets the same position field; there is no separate offset.
         */
        fun offset(function: () -> Position) = position(function)
    }

    /**
     * Adds the panel to the builder, then its title bar if it has a title; the title bar's parts
     * are placed relative to the panel.
     */
    fun addBackground(builder: WidgetBuilder, block: BackgroundState.() -> Unit) {
        // The block runs on a fresh state, so unset fields keep their defaults: no title, NONE,
        // and visible.
        val state = BackgroundState().apply(block)

        val panel = DefaultWidgetConfig()
        panel.position = state.position
        // Each part takes its id from countNodes() just before it is added to children.
        panel.widgetId = builder.countNodes()
        Widget.create(panel.widgetId).apply {
            type = 900
            width = state.width
            height = state.height
            forceType = state.forceType
            filled = state.filled
            // visible false is stored as hidden true.
            hidden = !state.visible
        }
        builder.children += panel

        // With no title, the panel is the only node added: there is no title, close button or
        // strip.
        if (state.title.isEmpty()) {
            return
        }

        val title = Text.TextBuilder()
        // Centred by default; TitleConfig runs after this and can override it.
        title.align = 1
        TitleConfig(state)(title)
        // The config's position is relative to the panel, so the panel's position is added only
        // after the config has set it.
        title.position += state.position
        title.widgetId = builder.countNodes()
        Text.build(title.widgetId, title.text, Widget.fonts, title.font.id, title.color, title.bold, title.italic,
            title.shadow, title.width, title.align)
        // Marked TEXT so the registry records the title as a text node.
        title.type = WidgetType.TEXT
        builder.children += title

        ButtonWidgets.addButton(builder) {
            CloseButtonConfig(state)(this)
            // Made relative to the panel in the same way as the title.
            position += state.position
        }

        val content = ImageFactory.ImageBuilder()
        ContentConfig(state)(content)
        // Also relative to the panel; the strip's id is read after the close button has been
        // added.
        content.position += state.position
        content.widgetId = builder.countNodes()
        ImageFactory.configureBackground(content.widgetId, content.width, content.enabled, content.forceType)
        builder.children += content
    }

    /**
     * Same as addBackground, under the name the DSL calls.
     */
    fun create(builder: WidgetBuilder, block: BackgroundState.() -> Unit) = addBackground(builder, block)

    /**
     * The panel's sprite: the inside filled, each edge 7 pixels of the legacy or the new strip.
     */
    fun create(width: Int, height: Int, legacy: Boolean): Sprite {
        // The sprite is row-major (rows[y][x]), and every pixel starts as FILL before the edge
        // strips are tiled over the border.
        val rows = Array(height) { IntArray(width) { FILL } }
        with(WidgetGeometry) {
            rows.tileRegion(ImageFactory.buildGrid(true, width, legacy), 0, 0)
            // The bottom strip starts 7 rows from the end: with height 60, at row 53.
            rows.tileRegion(ImageFactory.buildGrid(true, width, legacy), 0, height - 7)
            rows.tileRegion(ImageFactory.buildGrid(false, height, legacy), 0, 0)
            // The right strip starts 7 columns from the end: with width 100, at column 93.
            rows.tileRegion(ImageFactory.buildGrid(false, height, legacy), width - 7, 0)
        }
        return Sprite(width, height, GridEncoder.encode(rows))
    }
}
