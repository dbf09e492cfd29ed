/*
 * Binds a fixed index so a two-argument button action serves as a one-argument initializer.
 */
package unnamed

class SlotInitLambda(private val action: (ButtonWidgets.ButtonBuilder, Int) -> Unit, private val index: Int) :
    (ButtonWidgets.ButtonBuilder) -> Unit {
    override fun invoke(button: ButtonWidgets.ButtonBuilder) {
        action.invoke(button, index)
    }
}
