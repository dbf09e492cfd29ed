/*
 * Binds a fixed row index to a rasterizer action, so the action can later run with only the state.
 */
package com.fenrobex.draw.widget.components

import com.fenrobex.draw.widget.components.Rasterizer.RasterizerState

class RasterizerRowCallback(
    private val action: RasterizerState.(index: Int) -> Unit,
    private val index: Int,
) : (RasterizerState) -> Unit {
    override fun invoke(state: RasterizerState) = action(state, index)
}
