/*
 * Final class with only a private constructor, so it has no instances.
 */
package unnamed;

public final class NonInstantiable {

   private NonInstantiable() {
   }
}
