/*
 * Binds a fixed index to a text builder action, so the action can later run with only the builder.
 */
package com.fenrobex.draw.widget.components

import com.fenrobex.draw.widget.components.Text.TextBuilder

class TextRowCallback(
    private val action: TextBuilder.(index: Int) -> Unit,
    private val index: Int,
) : (TextBuilder) -> Unit {
    override fun invoke(builder: TextBuilder) = action(builder, index)
}
