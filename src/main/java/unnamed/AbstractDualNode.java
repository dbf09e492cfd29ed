/*
 * Abstract base for dual-linked node types; it adds nothing to DualNode.
 */
package unnamed;

public abstract class AbstractDualNode extends DualNode {
    public AbstractDualNode() { }
}
