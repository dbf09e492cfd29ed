package unnamed

import com.fenrobex.draw.widget.components.Background

object ImageFactory {

    /**
     * The object itself, for WidgetRenderer's `ImageFactory.instance.build(styleId, width, first)`.
     */
    @JvmField
    val instance: ImageFactory = this

    /**
     * Configures a background widget with the specified properties.
     *
     * @param id The widget ID to assign to the background widget.
     * @param width The width of the background widget.
     * @param enabled Whether the widget is enabled or not.
     * @param forceType The force type for the background widget.
     */
    fun configureBackground(id: Int, width: Int, enabled: Boolean, forceType: Background.ForceType) {
        // Fields not assigned below keep whatever the returned widget already held.
        val component = Widget.getWidget(id)

        component.apply {
            this.id = id
            this.uid = this.id
            this.type = 901
            this.scrollPositionX = 0
            this.scrollPosition = 0
            this.forceType = forceType
            this.enabled = enabled
            this.width = width
            // Height is fixed at 7 whatever width is given.
            this.height = 7
        }
    }

    /**
     * Builds a sprite of the given length and a thickness of 7 by tiling a source sprite into it.
     *
     * @param horizontal Whether the sprite runs horizontally.
     * @param length The length of the sprite.
     * @param useFirstSprite Selects which of the two source sprites is tiled.
     */
    fun buildGrid(horizontal: Boolean, length: Int, useFirstSprite: Boolean): Sprite {
        // Rows are the outer array: vertical gives length rows 7 wide, horizontal 7 rows of
        // length; length 20 horizontal yields a 20×7 sprite.
        return if (!horizontal) {
            val spritesPiece = Array(length) { IntArray(0) }.apply {
                for (n in 0 until length) {
                    this[n] = IntArray(7)
                }

                // tileInto takes width then height, matching that row layout.
                WidgetGeometry.tileInto(this, ItemDefLoader.getSprite(if (useFirstSprite) 2197 else 2298), 7, length)
            }

            Sprite(7, length, GridEncoder.encode(spritesPiece))
        } else {
            val spritesPiece = Array(7) { IntArray(0) }.apply {
                for (n in 0 until 7) {
                    this[n] = IntArray(length)
                }

                WidgetGeometry.tileInto(this, ItemDefLoader.getSprite(if (useFirstSprite) 2195 else 2196), length, 7)
            }

            Sprite(length, 7, GridEncoder.encode(spritesPiece))
        }
    }

    /**
     * The strip of a widget's style: style 0 (a title bar's, 7 pixels high) runs horizontally, any
     * other vertically; see [buildGrid].
     */
    fun build(styleId: Int, length: Int, useFirstSprite: Boolean): Sprite {
        return buildGrid(styleId == 0, length, useFirstSprite)
    }

    /**
     * Holds the values configureBackground takes: width, enabled and forceType.
     */
    @WidgetDslMarker
    open class ImageBuilder : WidgetNode() {
        var width: Int = 0
        var enabled: Boolean = true
        var forceType: Background.ForceType = Background.ForceType.NEW
    }
}
