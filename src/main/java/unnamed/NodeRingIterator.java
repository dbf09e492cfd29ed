/*
 * Walks a NodeRing forward along dual links, starting from the node after the sentinel, and next
 * returns null once the walk reaches the sentinel.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

public class NodeRingIterator implements Iterator, RSIterableDualNodeQueueIterator {
    DualNode nextNode;
    NodeRing list;
    DualNode lastReturned;

    public NodeRingIterator(NodeRing list) {
        this.lastReturned = null;
        this.list = list;
        this.nextNode = this.list.sentinel.nextDual;
        this.lastReturned = null;
    }

    @Override
    public Object next() {
        DualNode node;
        if((node = this.nextNode) == this.list.sentinel) {
            node = null;
            this.nextNode = null;
        } else {
            // The successor is saved before returning, so removing the returned node keeps the
            // walk intact.
            this.nextNode = node.nextDual;
        }
 
        this.lastReturned = node;
        return node;
    }

    @Override
    public boolean hasNext() {
        if(this.list.sentinel != this.nextNode) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void remove() {
        // remove acts only on the node just returned and only once; a second call throws.
        if(this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkDual();
            this.lastReturned = null;
        }
    }
}
