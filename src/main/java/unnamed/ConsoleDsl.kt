/*
 * DSL marker that stops Command builder blocks from implicitly reaching outer receivers.
 */
package unnamed

@DslMarker
internal annotation class ConsoleDsl
