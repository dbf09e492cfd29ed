/*
 * Declares a plain annotation that has no parameters.
 */
package unnamed

annotation class ConsoleMarker
