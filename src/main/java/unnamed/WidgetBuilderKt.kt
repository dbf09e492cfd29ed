/*
 * Builds widget trees from DSL blocks. addScrollable creates a panel, runs its block and attaches
 * the panel's children. It then records their data in WidgetRegistry.widgetsById and adds the
 * panel to the builder. buildInterface runs the top-level block and centres the interface in the
 * viewport. It attaches each child offset by that centre and stores the registry data of
 * registered children under the id and label. A panel must therefore be added inside the block
 * before buildInterface collects it.
 */
package unnamed

import com.fenrobex.Client
import com.fenrobex.draw.widget.InterfaceType
import com.fenrobex.draw.widget.WidgetType

fun WidgetBuilder.addScrollable(
    r: Int,
    g: Int,
    contentHeight: Int,
    block: @WidgetDsl PanelBuilder.() -> Unit
) {
    val widgetAction = mutableListOf<WidgetRegistry.WidgetData>()
    val panel = PanelBuilder(countNodes(), r, g, contentHeight)

    panel.widget.scrollMax = contentHeight
    panel.widget.width = r
    panel.widget.height = g
    panel.widget.scrollable = true
    panel.widget.hidden = false
    // Nothing is added to children between this call and the one at construction, so both calls
    // give the same id.
    panel.widgetId = countNodes()
    panel.block()
    // The child count is set only after the block runs, so it includes every child the block
    // added.
    panel.widget.setChildCount(panel.children.size)

    panel.children.forEachIndexed { index, child ->
        warnOverlappingIds(child.widgetId)

        Widget.addChild(
            child.widgetId,
            child.position.x,
            child.position.y,
            index,
            panel.widget
        )
        widgetAction.add(
            WidgetRegistry.WidgetData(
                child.widgetId,
                emptyList(),
                child.type.toString()
            )
        )
    }
    WidgetRegistry.widgetsById[panel.widgetId] = WidgetRegistry.WidgetData(
        panel.widgetId,
        widgetAction,
        WidgetType.SCROLL.toString()
    )
    // The panel is added last, so countNodes during its own block did not count it.
    children.add(panel)
}

/**
 * The scrollable in the forms callers name: text is its width, itemSlot its height and height the
 * height of its content.
 */
@JvmName("addScrollableTo")
fun addScrollable(builder: WidgetBuilder, text: Int, itemSlot: Int, height: Int, init: PanelBuilder.() -> Unit) =
    builder.addScrollable(text, itemSlot, height, init)

fun scrollable(builder: WidgetBuilder, width: Int, height: Int, max: Int, block: PanelBuilder.() -> Unit) =
    builder.addScrollable(width, height, max, block)

fun buildInterface(
    id: Int,
    r: Int,
    g: Int,
    block: @WidgetDsl WidgetBuilder.() -> Unit
): Widget {
    val builder = WidgetBuilder(id, InterfaceType.MAIN_SCREEN).apply(block)
    builder.widget.setChildCount(builder.children.size)

    // A viewport dimension of 0 falls back to 512 by 334.
    val width = if (Client.instance.getViewportWidth() == 0) 512 else Client.instance.getViewportWidth()
    val height = if (Client.instance.getViewportHeight() == 0) 334 else Client.instance.getViewportHeight()

    // The interface is centred. For example, a width of 512 and r of 400 give x = 56.
    val x = (width - r) / 2
    val y = (height - g) / 2

    val widgetAction = mutableListOf<WidgetRegistry.WidgetData>()

    builder.children.forEachIndexed { index, child ->
        if (WidgetRegistry.widgetsById.containsKey(child.widgetId)) {
            // Children with no registry entry contribute nothing to the labelled action list.
            widgetAction.add(WidgetRegistry.widgetsById[child.widgetId]!!)
        }
        warnOverlappingIds(child.widgetId)
        Widget.addChild(child.widgetId, x + child.position.x, y + child.position.y, index, builder.widget)
    }

    // The collected data is stored only when the block set a non-empty label.
    if (builder.label != "") {
        WidgetRegistry.widgetsByInfo[WidgetRegistry.WidgetInfo(id, builder.label)] = widgetAction
    }

    return builder.widget
}

private fun warnOverlappingIds(id: Int) {
    // An id already in Widget.cache is only printed, and the child is still attached.
    Widget.cache[id]?.let {
        println("Overlapping Ids: $id")
    }
}
