/*
 * Empty circular list of DualNodes whose sentinel links to itself; iteration walks its dual links
 * through NodeRingIterator.
 */
package unnamed;

import java.util.Iterator;

public class NodeRing implements Iterable {
    public DualNode sentinel = new DualNode();

    public NodeRing() {
        this.sentinel.nextDual = this.sentinel;
        this.sentinel.previousDual = this.sentinel;
    }

    @Override
    public Iterator iterator() {
        return new NodeRingIterator(this);
    }
}
