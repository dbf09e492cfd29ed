/*
 * Declares an abstract source that exposes a list of no-argument actions.
 */
package unnamed

abstract class ActionSource {
	abstract val actions: List<() -> Unit>
}
