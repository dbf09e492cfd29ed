package unnamed

/**
 * The WidgetRegistry is a central object holding the registered widgets of the UI system.
 *
 * Widgets are stored in two maps: one keyed by widget info and one keyed by widget ID.
 */
object WidgetRegistry {

    /**
     * A map to store widgets by their information (ID and name).
     * The value is a list of related widgets.
     */
    val widgetsByInfo: MutableMap<WidgetInfo, List<WidgetData>> = mutableMapOf()

    /**
     * A map to store widgets by their unique ID.
     * The key is the widget's ID, and the value is the corresponding [WidgetData].
     */
    val widgetsById: MutableMap<Int, WidgetData> = mutableMapOf()

    /**
     * Identifies widgets in the registry by ID and name.
     *
     * @param id The unique identifier.
     * @param name The name.
     */
    data class WidgetInfo(
        /**
         * The unique identifier.
         */
        val id: Int,
        /**
         * The name.
         */
        val name: String
    )

    /**
     * Represents a single widget entry in the registry.
     *
     * @param id The unique identifier of the widget.
     * @param childs The entries of the widget's child widgets.
     * @param name The name of the widget's type.
     */
    data class WidgetData(
        /**
         * The unique identifier of the widget.
         */
        val id: Int,
        /**
         * The entries of the widget's child widgets.
         */
        val childs: List<WidgetData>,
        /**
         * The name of the widget's type.
         */
        val name: String
    )
}
