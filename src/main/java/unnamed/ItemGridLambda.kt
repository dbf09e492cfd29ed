/*
 * Splits an item's index into column and row for the wrapped action: index 5 with 2 columns passes
 * 1, 2.
 */
package unnamed

class ItemGridLambda(private val action: (ItemSlots.ItemConfig, Int, Int) -> Unit, private val columns: Int) :
    (ItemSlots.ItemConfig, Int) -> Unit {
    override fun invoke(item: ItemSlots.ItemConfig, index: Int) {
        action.invoke(item, index % columns, Math.floorDiv(index, columns))
    }
}
