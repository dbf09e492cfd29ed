/*
 * Holds one private static Object and cannot be instantiated.
 */
package unnamed;

public final class ObjectLock {

	private ObjectLock() {}

	private static final Object lock = new Object();
}
