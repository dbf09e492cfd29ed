package com.fenrobex.draw.widget.components

import unnamed.PanelBuilder
import unnamed.Widget
import unnamed.WidgetDslMarker
import unnamed.WidgetNode

/**
 * Shaded boxes (widget type 14) built through the DSL.
 */
object Rasterizer {

    /**
     * How WidgetRenderer draws a type 14 widget: three nested shaded boxes, three nested outlines
     * around a translucent box, a grayscaled area, or one translucent box.
     */
    enum class RasterizerType {
        NORMAL,
        OUTLINE,
        GRAY_SCALE,
        BOX,
    }

    /**
     * One box: color1 to color3 are its outer, middle and inner colours, secondColor1 to
     * secondColor3 the same under the mouse (0 keeps the plain colour), alpha its opacity.
     */
    @WidgetDslMarker
    open class RasterizerState : WidgetNode() {
        var width: Int = 0
        var height: Int = 0
        var color1: Int = 0
        var color2: Int = 0
        var color3: Int = 0
        var secondColor1: Int = 0
        var secondColor2: Int = 0
        var secondColor3: Int = 0
        var alpha: Int = 0
    }

    /**
     * Fills the panel's content with rows of boxes, row i configured by action(i).
     */
    fun addRasterizer(builder: PanelBuilder, action: RasterizerState.(index: Int) -> Unit) =
        add(builder, 1) { RasterizerRowCallback(action, it) }

    /**
     * Fills the panel's content with a grid of boxes, [columns] to a row; box i is configured by
     * action(column, row).
     */
    fun addRasterizer(builder: PanelBuilder, columns: Int, action: RasterizerState.(column: Int, row: Int) -> Unit) =
        add(builder, columns) { RasterizerCellCallback(action, it, columns) }

    /**
     * callback(i) configures the i-th cell, and the state's width and height are passed as the
     * cell's size.
     */
    private fun add(builder: PanelBuilder, columns: Int, callback: (Int) -> (RasterizerState) -> Unit) {
        builder.addCells(columns, { RasterizerState().apply(callback(it)) }, { it.width }, { it.height }) { state ->
            Widget.create(state.widgetId).apply {
                type = 14
                // Both builders here always store NORMAL. The other RasterizerTypes are never set
                // through this object.
                rasterizerType = RasterizerType.NORMAL
                width = state.width
                height = state.height
                outerColor = state.color1
                middleColor = state.color2
                innerColor = state.color3
                // The hover colours default to 0, which keeps the plain colour.
                outerHoverColor = state.secondColor1
                middleHoverColor = state.secondColor2
                innerHoverColor = state.secondColor3
                // alpha defaults to 0 unless the action sets it.
                opacity = state.alpha
            }
        }
    }
}
