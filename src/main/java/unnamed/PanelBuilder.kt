package unnamed

/**
 * startID is passed to WidgetBuilder; width and height are kept private, max is the content height.
 */
@WidgetDsl
open class PanelBuilder(
    startID: Int,
    private var width: Int,
    private var height: Int,
    internal var max: Int
) : WidgetBuilder(startID) {
    /**
     * Space before each cell laid out by [addCells], across (x) and down (y).
     */
    var padding: Position = Position(0, 0)

    fun padding(function: () -> Position) {
        this.padding = function()
    }

    /**
     * Lays cells out [columns] to a row, row after row, while a row fits the content height. Cell i
     * is made by create(i), sits at column i % columns and row i / columns, each cell its own width
     * (height) plus the padding from the last, shifted by the position it was given; build stores
     * its widget once the cell has its id.
     */
    internal fun <T : WidgetNode> addCells(columns: Int, create: (Int) -> T, width: (T) -> Int, height: (T) -> Int,
                                           build: (T) -> Unit) {
        var index = 0
        while (true) {
            val cell = create(index)
            val row = index / columns
            val step = height(cell) + padding.y
            val x = padding.x + (index % columns) * (width(cell) + padding.x)
            val y = padding.y + row * step
            // A row that does not advance would never leave the content: only the first is laid.
            if (y + cell.position.y + height(cell) > max || (row > 0 && step <= 0)) {
                return
            }
            cell.position += Position(x, y)
            cell.widgetId = countNodes()
            build(cell)
            children += cell
            index++
        }
    }
}
