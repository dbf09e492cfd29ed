/*
 * Fits a content image inside a background and copies the background's force type onto it.
 */
package com.fenrobex.draw.widget.components

import unnamed.ImageFactory.ImageBuilder
import unnamed.Position

class ContentConfig(private val state: Background.BackgroundState) : (ImageBuilder) -> Unit {
    override fun invoke(builder: ImageBuilder) {
        // A width of 200 gives 188, a six-pixel margin on each side.
        builder.width = state.width - 12
        builder.position {
            Position(6, 30)
        }
        builder.forceType = state.forceType
    }
}
