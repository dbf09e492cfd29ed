/*
 * Creates a widget for an id and keeps child nodes in insertion order. Its countNodes result
 * serves as the id for a new scrollable child.
 */
package unnamed

import com.fenrobex.draw.widget.InterfaceType

@WidgetDsl
open class WidgetBuilder(
    private var id: Int,
    type: InterfaceType = InterfaceType.MAIN_SCREEN,
) : WidgetNode() {
    internal var label: String = ""

    constructor(id: Int) : this(id, InterfaceType.MAIN_SCREEN)

    internal val widget: Widget = when (type) {
        InterfaceType.FULL_SCREEN -> Widget.create(id)
        InterfaceType.MAIN_SCREEN -> Widget.create(id)
        InterfaceType.CHATBOX -> Widget.create(id)
        InterfaceType.TAB -> Widget.create(id)
    }

    val children: LinkedHashSet<WidgetNode> = LinkedHashSet()

    fun countNodes(): Int {
        var length = children.size

        children.filterIsInstance<PanelBuilder>().forEach { panel ->
            length += panel.children.size
        }

        // The result counts direct children, plus children of each PanelBuilder child, plus one,
        // plus this builder's id. For example, id 100 with two children, one a panel of three,
        // gives 106.
        return length + 1 + id
    }
}
