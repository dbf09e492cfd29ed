package unnamed

import java.net.URL

/**
 * Utility for loading resources from the classpath.
 */
object ResourceLocator {
    fun getResource(name: String): URL {
        // Falls back to the system class loader when this class reports none.
        val resource = ((javaClass.classLoader ?: ClassLoader.getSystemClassLoader()).getResource(name))
        // A missing resource throws NullPointerException instead of returning null.
        return resource!!
    }
}
