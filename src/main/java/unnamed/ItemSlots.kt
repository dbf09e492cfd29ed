package unnamed

/**
 * Object to handle configuring item slots with item IDs.
 */
object ItemSlots {

    /**
     * Configures an item slot with item sprites.
     *
     * @param id The ID of the widget.
     * @param spriteId The sprite ID to assign to the widget.
     * @param placeholder Whether the slot is a placeholder.
     */
    fun configureItemSlot(id: Int, spriteId: Int, placeholder: Boolean) {
        val widgetId = id
        // Always stores a new Widget, replacing any existing entry for this id.
        Widget.widgets[widgetId] = Widget().apply {
            this.id = widgetId
            this.uid = this.id
            this.type = 53
            this.spriteId = 0
            this.scrollPositionX = 0
            this.scrollPosition = 0

            this.actionType = 0

            // ID -1 leaves disabledSprite and enabledSprite unset, but width and height are still
            // looked up with -1.
            if (spriteId != -1) {
                this.disabledSprite = ItemDefLoader.getSprite(spriteId)
                this.enabledSprite = ItemDefLoader.getSprite(spriteId)
            }

            this.width = ItemDefLoader.getSpriteWidth(spriteId)
            this.height = ItemDefLoader.getSpriteHeight(spriteId)
            this.placeholder = placeholder
        }
    }

    // Inner class for configuring item slot properties

    /**
     * Class to configure item slots with a specific item ID.
     */
    @WidgetDslMarker
    open class ItemConfig : WidgetNode() {
        /**
         * itemId is passed to configureItemSlot as the sprite ID.
         */
        var itemId: Int = 0
        var visible: Boolean = true
    }
}
