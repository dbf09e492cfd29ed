package unnamed

import com.fenrobex.draw.widget.WidgetType

import java.awt.Dimension

/**
 * Defaults stand until a builder assigns them; ButtonWidgets assigns widgetId after running the
 * configuration block, so a value set inside is lost.
 */
@ConfigDslMarker
open class WidgetNode {
    /**
     * The unique identifier for this widget, used for referencing in the UI system.
     */
    var widgetId: Int = 0

    /**
     * The dimensions of the widget, specified by width and height.
     */
    private var size: Dimension = Dimension()

    /**
     * The position of the widget in the parent component, specified by x and y coordinates.
     */
    var position: Position = Position(0, 0)

    /**
     * The type of the widget, represented by the [WidgetType] enum.
     */
    var type: WidgetType = WidgetType.SPRITE

    /**
     * Sets the position of the widget dynamically using a lambda.
     *
     * @param function A lambda that returns a [Position] object specifying the new position.
     */
    fun setPosition(function: () -> Position) {
        // Evaluated once, immediately.
        this.position = function()
    }

    fun position(function: () -> Position) = setPosition(function)

    /**
     * Records the node's size, width by height, from the position's x and y. The builders size
     * their widgets from sprites and fonts and do not read it.
     */
    fun size(function: () -> Position) {
        val size = function()
        this.size = Dimension(size.x, size.y)
    }

    fun width(function: () -> Int) {
        this.size = Dimension(function(), size.height)
    }

    fun height(function: () -> Int) {
        this.size = Dimension(size.width, function())
    }
}
