/*
 * Walks an IntrusiveList from its first node to the sentinel, and remove unlinks the node last
 * returned by next.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator<T extends LinkNode> implements Iterator {

    IntrusiveList<T> list;
    LinkNode nextNode;
    LinkNode lastReturned = null;

    NodeIterator(IntrusiveList<T> list) {
        this.list = list;
        this.nextNode = list != null ? this.list.sentinel.next : null;
        this.lastReturned = null;
    }

    @Override
    public boolean hasNext() {
        return nextNode!=this.list.sentinel && this.nextNode!=null;
    }

    @Override
    public void remove() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlink();
            this.lastReturned = null;
        }
    }

    @Override
    public Object next() {
        LinkNode node;
        // Past the end this returns null rather than throwing, and clears nextNode so hasNext
        // stays false.
        if ((node = this.nextNode) == this.list.sentinel) {
            node = null;
            this.nextNode = null;
        } else {
            // The successor is read before returning, so removing the returned node does not lose
            // the walk's place.
            this.nextNode = node.next;
        }

        this.lastReturned = node;
        return node;
    }
}
