/*
 * Binds a fixed index so a button action gets its grid column and row.
 */
package unnamed

class GridInitLambda(private val action: (ButtonWidgets.ButtonBuilder, Int, Int) -> Unit, private val index: Int, private val columns: Int) :
    (ButtonWidgets.ButtonBuilder) -> Unit {
    override fun invoke(button: ButtonWidgets.ButtonBuilder) {
        // Column is index modulo columns and row is index floor-divided: index 7 with 3 columns
        // passes column 1, row 2.
        action.invoke(button, index % columns, Math.floorDiv(index, columns))
    }
}
