/*
 * Marks DSL receiver types, so nested blocks cannot implicitly use outer receivers.
 */
package unnamed

@DslMarker
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class WidgetDsl
