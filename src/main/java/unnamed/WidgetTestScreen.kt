/*
 * Registers one action that builds a 506 by 326 test interface with id 24511, holding two
 * backgrounds, a scrollable list of indexed text, a labelled button and a two-option button group.
 * Each widget gets the outer builder explicitly through this@buildInterface, except the text,
 * which goes to the scrollable's own receiver.
 */
package unnamed

import com.fenrobex.draw.widget.components.Background
import com.fenrobex.draw.widget.components.Text

class WidgetTestScreen: ActionSource() {
    /**
     * The single action only calls the companion setup, so the interface is built when the action
     * runs.
     */
    override val actions = listOf({
        WidgetTestScreen.setupTestWidgets()
    })

    companion object {
        fun setupTestWidgets() {
            val width = 506
            val height = 326
            // These locals set the interface size, and the first background repeats the same
            // numbers literally.
            buildInterface(24511, width, height) {
                Background.create(this@buildInterface) {
                    width { 506 }
                    height { 326 }
                    title = "BOOP"
                    filled = true
                    visible = true
                }
                Background.create(this@buildInterface) {
                    width { 8 + 190 }
                    height { 9 + 238 }
                    position { Position(29, 59) }
                }
                scrollable(this@buildInterface, 164, 223, 243) {
                    // Plain this here is the scrollable's receiver, so the text entries land
                    // inside the scroll area.
                    Text.createIndexed(this) { index ->
                        size = 150
                        text { "Test: $index" }
                        color { 0xFFFF00 }
                        position { Position(0, 0) }
                        bold = false
                    }
                    position { Position(39, 69) }
                }
                ButtonWidgets.button(this@buildInterface) {
                    width { 447 + 1 }
                    height { 446 + 1 }
                    label { "HI" }
                    position { Position(237, 44) }
                    content {
                        text { "Hey" }
                        font { Text.FontType.FANCY }
                        position { Position(75, 4) }
                    }
                }
                ButtonWidgets.buttonGroup(this@buildInterface) {
                    width { 928 + 1 }
                    height { 927 + 1 }
                    options = arrayOf("Boop 1", "Boop2")
                    position { Position(237, 98) }
                }
            }
        }
    }
}
