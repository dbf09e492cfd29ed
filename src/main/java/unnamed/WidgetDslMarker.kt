/*
 * Marker on the widget builders that hides outer implicit receivers in nested lambdas.
 */
package unnamed

@DslMarker
annotation class WidgetDslMarker
