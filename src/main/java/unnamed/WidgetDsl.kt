package unnamed

/**
 * Marks the builder DSL so inner blocks cannot call outer builders' members without an explicit
 * receiver.
 */
@DslMarker
annotation class WidgetDsl
