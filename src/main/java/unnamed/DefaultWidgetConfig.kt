package unnamed

/**
 * DefaultWidgetConfig passes through widget properties with no additional configuration.
 */
@WidgetDslMarker
open class DefaultWidgetConfig : WidgetNode()
