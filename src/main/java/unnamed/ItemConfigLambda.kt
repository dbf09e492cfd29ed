/*
 * Forwards each item config and its index unchanged to the wrapped action.
 */
package unnamed

class ItemConfigLambda(private val action: (ItemSlots.ItemConfig, Int) -> Unit) : (ItemSlots.ItemConfig, Int) -> Unit {
    override fun invoke(item: ItemSlots.ItemConfig, index: Int) {
        action.invoke(item, index)
    }
}
