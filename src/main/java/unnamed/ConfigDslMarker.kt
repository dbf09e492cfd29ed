/*
 * Marker on WidgetNode that hides outer implicit receivers in nested builder lambdas.
 */
package unnamed

@DslMarker
annotation class ConfigDslMarker
