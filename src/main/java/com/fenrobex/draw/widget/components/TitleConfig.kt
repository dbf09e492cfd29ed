/*
 * Sets a background's title text on a text builder, with a fixed color, a bold font and a position
 * near the top.
 */
package com.fenrobex.draw.widget.components

import com.fenrobex.draw.widget.components.Text.TextBuilder
import unnamed.Position

class TitleConfig(
    private val state: Background.BackgroundState
) : (TextBuilder) -> Unit {
    override fun invoke(builder: TextBuilder) {
        builder.text {
            state.title
        }

        builder.color {
            15373610
        }

        builder.fontType {
            Text.FontType.BOLD
        }

        // Centered horizontally on the background
        builder.position {
            // For a width of 200, x is 100; because of integer division, a width of 199 gives 99.
            Position(state.width / 2, 10)
        }
    }
}
