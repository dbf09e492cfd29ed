/*
 * Second concrete dual node subtype, likewise adding no state or behaviour.
 */
package unnamed;

public class DualNodeVariantB extends AbstractDualNode {
}
