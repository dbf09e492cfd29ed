/*
 * Sets up a background's close button with fixed normal and hover sprites and a "Close" tooltip,
 * placed by the background's width.
 */
package com.fenrobex.draw.widget.components

import unnamed.ButtonWidgets.ButtonBuilder
import unnamed.Position

class CloseButtonConfig(
    private val state: Background.BackgroundState,
) : (ButtonBuilder) -> Unit {

    override fun invoke(builder: ButtonBuilder) {
        builder.sprite {
            2201
        }

        builder.hoverSprite {
            2200
        }

        builder.tooltip {
            "Close"
        }

        // Placed 29 pixels in from the right edge of the background
        builder.position {
            // For a background 200 wide, x is 171 and y stays 8.
            Position(state.width - 29, 8)
        }
    }
}
