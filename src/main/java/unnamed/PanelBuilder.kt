package unnamed

/**
 * startID is passed to WidgetBuilder; width, height and max are kept private.
 */
@WidgetDsl
open class PanelBuilder(
    startID: Int,
    private var width: Int,
    private var height: Int,
    private var max: Int
) : WidgetBuilder(startID)
