package unnamed

import com.fenrobex.draw.widget.WidgetType
import com.fenrobex.draw.widget.components.Text

/**
 * Object providing functions to add buttons and slot grids to a widget builder.
 */
object ButtonWidgets {

    /**
     * Adds a button, with its optional text and sprite, to the widget builder and registers it.
     */
    fun button(widgetBuilder: WidgetBuilder, function: ButtonBuilder.() -> Unit) = addButton(widgetBuilder, function)

    fun buttonGroup(widgetBuilder: WidgetBuilder, function: ButtonBuilder.(Int) -> Unit) = addSlotGrid(widgetBuilder, function)

    fun addButton(widgetBuilder: WidgetBuilder, function: ButtonBuilder.() -> Unit) {
        val c = mutableListOf<WidgetRegistry.WidgetData>()
        val button = ButtonBuilder()

        // The block runs before any id is assigned, so a widgetId set inside it is overwritten;
        // offsets and tooltip set there are used below.
        function(button)

        // Ids come from countNodes() read before each node is appended to children; the text and
        // sprite read it after the button is appended.
        button.widgetId = widgetBuilder.countNodes()

        configureSlot(button.widgetId, button.offsetX, button.offsetY, button.tooltip)

        widgetBuilder.children += button
        button.type = WidgetType.BUTTON

        button.textBuilder?.let {
            val text = Text.TextBuilder()
            it(text)
            text.widgetId = widgetBuilder.countNodes()
            // Text and sprite positions are taken as relative to the button and shifted by its
            // position.
            text.position += button.position

            Text.build(text.widgetId, text.text, Widget.fonts, text.font.id, text.color, text.bold, text.italic, text.shadow, text.width, text.align)
            widgetBuilder.children += text
            text.type = WidgetType.TEXT
            c += WidgetRegistry.WidgetData(text.widgetId, emptyList(), WidgetType.TEXT.toString())
        }

        button.spriteBuilder?.let {
            val item = ItemSlots.ItemConfig()
            it(item)
            item.widgetId = widgetBuilder.countNodes()
            item.position += button.position
            item.type = WidgetType.SPRITE

            // Keyed by the button's id, so this replaces the Widget that configureSlot stored for
            // the button.
            ItemSlots.configureItemSlot(button.widgetId, item.itemId, item.visible)
            widgetBuilder.children += item
            c += WidgetRegistry.WidgetData(item.widgetId, emptyList(), WidgetType.SPRITE.toString())
        }

        // Only widgetsById is written; the children list holds text before sprite, and either may
        // be absent.
        WidgetRegistry.widgetsById[button.widgetId] = WidgetRegistry.WidgetData(button.widgetId, c, WidgetType.BUTTON.toString())
    }

    /**
     * Lays out 7 buttons in rows of 3: index i sits at column i % 3, row i / 3, so i = 5 with
     * 32×32 cells is offset by (64, 32).
     */
    fun addSlotGrid(widgetBuilder: WidgetBuilder, function: ButtonBuilder.(Int) -> Unit) {
        val entriesPerRow = 3
        val totalEntries = 7

        for (i in 0 until totalEntries) {

            val c = mutableListOf<WidgetRegistry.WidgetData>()
            val button = ButtonBuilder()

            // The block gets the index and runs before the cell shift, so a position it sets is
            // relative to the cell origin.
            function(button, i)

            val row = i % entriesPerRow
            val col = (i / entriesPerRow)

            // Cell size comes from the sprite lookups keyed by offsetX, the same values
            // configureSlot uses for width and height.
            val buttonWidth = ItemDefLoader.getSpriteWidth(button.offsetX)
            val buttonHeight = ItemDefLoader.getSpriteHeight(button.offsetX)

            val x = row * buttonWidth
            val y = col * buttonHeight
            button.widgetId = widgetBuilder.countNodes()

            // Shift the button by its cell in the grid.
            button.position = Position(button.position.x + x, button.position.y + y)

            // With options the slot is built here carrying them and no tooltip; without,
            // configureSlot sets the tooltip and no options.
            if (button.options.isNotEmpty()) {
                Widget.widgets[button.widgetId] = Widget().apply {
                    id = button.widgetId
                    uid = id
                    type = 53
                    spriteId = 54
                    hidden = false
                    scrollPositionX = 0
                    scrollPosition = 0
                    actionType = 52
                    enabledSpriteId = button.offsetY
                    disabledSpriteId = button.offsetX
                    width = buttonWidth
                    height = buttonHeight
                    options = button.options
                }
            } else {
                configureSlot(button.widgetId, button.offsetX, button.offsetY, button.tooltip)
            }

            widgetBuilder.children += button

            button.textBuilder?.let {
                val text = Text.TextBuilder()
                it(text)
                text.widgetId = widgetBuilder.countNodes()
                text.position += button.position

                Text.build(text.widgetId, text.text, Widget.fonts, text.font.id, text.color, text.bold, text.italic, text.shadow, text.width, text.align, text.lineHeight)
                widgetBuilder.children += text
                text.type = WidgetType.TEXT
                c += WidgetRegistry.WidgetData(text.widgetId, emptyList(), WidgetType.TEXT.toString())
            }

            // item.type is not set here, so it keeps the WidgetNode default SPRITE.
            button.spriteBuilder?.let {
                val item = ItemSlots.ItemConfig()
                it(item)
                item.widgetId = widgetBuilder.countNodes()
                item.position += button.position

                ItemSlots.configureItemSlot(button.widgetId, item.itemId, item.visible)
                widgetBuilder.children += item
                c += WidgetRegistry.WidgetData(item.widgetId, emptyList(), WidgetType.SPRITE.toString())
            }

            WidgetRegistry.widgetsById[button.widgetId] = WidgetRegistry.WidgetData(button.widgetId, c, WidgetType.BUTTON.toString())
        }
    }

    /**
     * Configures a slot for an interface widget, including position and tooltip.
     *
     * @param id The identifier for the widget.
     * @param offsetX The X offset for the widget's position.
     * @param offsetY The Y offset for the widget's position.
     * @param tooltip The tooltip text for the widget.
     */
    private fun configureSlot(id: Int, offsetX: Int, offsetY: Int, tooltip: String) {
        // Always stores a new Widget, replacing any entry already held under id.
        Widget.widgets[id] = Widget().apply {
            this.id = id
            this.uid = this.id
            this.type = 53
            this.spriteId = 54
            this.hidden = false
            this.scrollPositionX = 0
            this.scrollPosition = 0
            this.actionType = 52
            this.disabledSpriteId = offsetX
            this.enabledSpriteId = offsetY
            this.width = ItemDefLoader.getSpriteWidth(offsetX)
            this.height = ItemDefLoader.getSpriteHeight(offsetX)
            this.tooltip = tooltip
        }
    }

    // Inner DSL class for configuring button properties

    /**
     * Class representing the properties of a configurable button.
     * It extends [WidgetNode], thus inheriting its properties and adding button-specific properties.
     */
    @WidgetDslMarker
    open class ButtonBuilder : WidgetNode() {
        /**
         * The X offset for the button's position.
         * Defaults to 0.
         */
        var offsetX: Int = 0

        /**
         * The Y offset for the button's position.
         * Defaults to -1.
         */
        var offsetY: Int = -1

        /**
         * Tooltip text for the button. Defaults to an empty string.
         */
        var tooltip: String = ""

        /**
         * An array of options associated with the button.
         * Defaults to an empty array.
         */
        var options: Array<String> = emptyArray()

        /**
         * A lambda function to configure text associated with the button.
         * Defaults to null.
         */
        var textBuilder: (Text.TextBuilder.() -> Unit)? = null

        /**
         * A lambda function to configure sprite associated with the button.
         * Defaults to null.
         */
        var spriteBuilder: (ItemSlots.ItemConfig.() -> Unit)? = null

        // DSL-style setters for easier property access

        /**
         * Sets the X offset for the button's position.
         *
         * @param function A lambda that returns the offset as an integer.
         */
        fun setOffsetX(function: () -> Int) {
            this.offsetX = function()
        }

        /**
         * Sets the Y offset for the button's position.
         *
         * @param function A lambda that returns the offset as an integer.
         */
        fun setOffsetY(function: () -> Int) {
            this.offsetY = function()
        }

        /**
         * Sets the tooltip text for the button.
         *
         * @param function A lambda that returns the tooltip as a string.
         */
        fun setTooltip(function: () -> String) {
            this.tooltip = function()
        }

        fun tooltip(function: () -> String) = setTooltip(function)

        /**
         * The button's label is its tooltip, the text of its menu entry.
         */
        fun label(function: () -> String) = setTooltip(function)

        /**
         * The sprite ids the slot is drawn with: offsetX names its sprite, which also sizes it;
         * offsetY the one under the mouse, -1 for none.
         */
        fun sprite(function: () -> Int) = setOffsetX(function)

        fun hoverSprite(function: () -> Int) = setOffsetY(function)

        fun content(function: Text.TextBuilder.() -> Unit) {
            this.textBuilder = function
        }
    }
}
