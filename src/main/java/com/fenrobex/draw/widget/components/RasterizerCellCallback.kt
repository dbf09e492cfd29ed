/*
 * Turns a flat cell index into a column and a row, then runs a rasterizer action with them.
 */
package com.fenrobex.draw.widget.components

import com.fenrobex.draw.widget.components.Rasterizer.RasterizerState

class RasterizerCellCallback(
    private val action: RasterizerState.(column: Int, row: Int) -> Unit,
    private val index: Int,
    private val columns: Int,
) : (RasterizerState) -> Unit {
    /**
     * For index 7 with 3 columns, the column is 1 and the row is 2.
     */
    override fun invoke(state: RasterizerState) = action(state, index % columns, Math.floorDiv(index, columns))
}
