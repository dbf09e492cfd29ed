/*
 * Has no members; the private constructor only stops instances from being made.
 */
package unnamed;

public final class EmptyUtility {

	private EmptyUtility() {}
}
