/*
 * Empty class with a package-private constructor and no state.
 */
package unnamed;

public class Sentinel {
   Sentinel() {
   }
}
