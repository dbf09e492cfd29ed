/*
 * Registers one setup action that lays out an interface through nested configuration objects, each
 * a function object handed to a builder call. Running the action calls setupLayout, which passes
 * PanelConfigurator to buildInterface. That configurator sizes the panel, adds a background, and
 * adds a scrollable area whose init configurator sets padding and adds a rasterizer. Background
 * and rasterizer values each come from their own supplier object returning a constant, so a value
 * is changed by editing only that supplier.
 */
package unnamed

import com.fenrobex.draw.widget.components.Background
import com.fenrobex.draw.widget.components.Background.BackgroundState
import com.fenrobex.draw.widget.components.Rasterizer
import com.fenrobex.draw.widget.components.Rasterizer.RasterizerState

/**
 * Builds an interface layout made of a background panel and a rasterizer panel.
 */
class InterfaceBuilder : ActionSource() {

    /**
     * The list holds a single SetupAction instance, created once for each InterfaceBuilder
     * instance; when it runs depends on how ActionSource uses actions.
     */
    override val actions: List<() -> Unit> = listOf(
        SetupAction()
    )

    /**
     * Defines the action to set up the complete interface layout.
     */
    private class SetupAction : () -> Unit {
        override fun invoke() {
            // Delegates to the companion's setupLayout, so invoking the action and calling
            // setupLayout directly from Java through @JvmStatic take the same path.
            setupLayout()
        }
    }

    companion object {
        /**
         * Builds interface 60000 using the panel configuration.
         */
        @JvmStatic
        fun setupLayout() {
            // Arguments are named, so their order here need not match buildInterface's
            // declaration; PanelConfigurator is passed as an object and is not invoked here.
            buildInterface(
                id = 60000,
                r = 180,
                g = 348,
                block = PanelConfigurator
            )
        }
    }

    /**
     * Configures the main panel layout and its sub-elements.
     */
    object PanelConfigurator : (WidgetBuilder) -> Unit {
        override fun invoke(builder: WidgetBuilder) {
            // The size is given as the DefaultPanelSize object, which yields Position(250, 200),
            // and is set before the background and scrollable area are added.
            builder.size(DefaultPanelSize)
            Background.addBackground(builder, BackgroundConfigurator)
            // text, itemSlot and height are literal values here, unlike the background and
            // rasterizer values, which each come from a supplier object.
            addScrollable(
                builder = builder,
                text = 155,
                itemSlot = 266,
                height = 600,
                init = RasterizerPanelConfigurator
            )
        }

        /**
         * Defines the default panel size.
         */
        object DefaultPanelSize : () -> Position {
            override fun invoke(): Position {
                return Position(250, 200)
            }
        }

        /**
         * Configures the panel background appearance.
         */
        object BackgroundConfigurator : (BackgroundState) -> Unit {
            override fun invoke(state: BackgroundState) {
                // Passes the supplier objects themselves rather than their results, so
                // BackgroundState decides when to read the width 170, height 280 and offset
                // Position(8, 38).
                state.width(BackgroundWidthSupplier)
                state.height(BackgroundHeightSupplier)
                state.offset(BackgroundOffsetSupplier)
            }

            object BackgroundWidthSupplier : () -> Int {
                override fun invoke(): Int {
                    return 170
                }
            }

            object BackgroundHeightSupplier : () -> Int {
                override fun invoke(): Int {
                    return 280
                }
            }

            object BackgroundOffsetSupplier : () -> Position {
                override fun invoke(): Position {
                    return Position(8, 38)
                }
            }
        }

        /**
         * Configures the rasterizer panel with padding and visual elements.
         */
        object RasterizerPanelConfigurator : (PanelBuilder) -> Unit {
            override fun invoke(builder: PanelBuilder) {
                // Padding is passed as a supplier object that yields Position(0, 45), in the same
                // style as the background.
                builder.padding(RasterizerPaddingSupplier)
                Rasterizer.addRasterizer(builder, RasterizerConfigurator)
            }

            object RasterizerPaddingSupplier : () -> Position {
                override fun invoke(): Position {
                    return Position(0, 45)
                }
            }

            object RasterizerConfigurator : (RasterizerState, Int) -> Unit {
                override fun invoke(state: RasterizerState, value: Int) {
                    // Unlike the background, these fields are assigned from suppliers invoked
                    // right here, so the values are read each time this configurator runs.
                    state.width = RasterizerWidthSupplier.invoke()
                    state.height = RasterizerHeightSupplier.invoke()
                    // The color list must hold at least three entries, because indices 0 to 2 are
                    // read with List.get; a shorter list throws IndexOutOfBoundsException, and
                    // entries past index 2 are ignored.
                    val colors = RasterizerColorsSupplier.invoke()
                    state.color1 = colors[0]
                    state.color2 = colors[1]
                    state.color3 = colors[2]
                    // The same three-entry rule applies to highlightColors and the secondColor
                    // fields.
                    val secondColors = RasterizerSecondColorsSupplier.invoke()
                    state.secondColor1 = secondColors[0]
                    state.secondColor2 = secondColors[1]
                    state.secondColor3 = secondColors[2]
                    state.alpha = RasterizerAlphaSupplier.invoke()
                    // The position is handed over as a supplier object, like the padding, rather
                    // than as the value Position(16, 2).
                    state.position(RasterizerPositionSupplier)
                }

                object RasterizerWidthSupplier : () -> Int {
                    override fun invoke(): Int {
                        return 137
                    }
                }

                object RasterizerHeightSupplier : () -> Int {
                    override fun invoke(): Int {
                        return 48
                    }
                }

                object RasterizerColorsSupplier : () -> List<Int> {
                    override fun invoke(): List<Int> {
                        // Returns the list held by ProgressBarColors; its first three entries fill
                        // color1 to color3 in list order.
                        return ProgressBarColors.primaryColors
                    }
                }

                object RasterizerSecondColorsSupplier : () -> List<Int> {
                    override fun invoke(): List<Int> {
                        return ProgressBarColors.highlightColors
                    }
                }

                object RasterizerAlphaSupplier : () -> Int {
                    override fun invoke(): Int {
                        return 125
                    }
                }

                object RasterizerPositionSupplier : () -> Position {
                    override fun invoke(): Position {
                        return Position(16, 2)
                    }
                }
            }
        }
    }
}
