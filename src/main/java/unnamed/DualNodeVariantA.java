/*
 * Concrete dual node subtype with no added state or behaviour.
 */
package unnamed;

public class DualNodeVariantA extends AbstractDualNode {
}
