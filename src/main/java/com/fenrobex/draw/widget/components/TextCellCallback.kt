/*
 * Turns a flat cell index into a column and a row, then runs a text builder action with them.
 */
package com.fenrobex.draw.widget.components

import com.fenrobex.draw.widget.components.Text.TextBuilder

class TextCellCallback(
    private val action: TextBuilder.(column: Int, row: Int) -> Unit,
    private val index: Int,
    private val columns: Int,
) : (TextBuilder) -> Unit {
    /**
     * For index 5 with 2 columns, the column is 1 and the row is 2.
     */
    override fun invoke(builder: TextBuilder) = action(builder, index % columns, Math.floorDiv(index, columns))
}
