/*
 * Keeps nodes in a circular doubly linked chain closed by a sentinel, so the nodes carry the links
 * themselves and no wrapper objects are made. An empty list is the sentinel pointing to itself;
 * append splices before the sentinel, and size, toArray and clear walk from sentinel.next until
 * they meet the sentinel again. Iteration goes through advance or NodeIterator, while the lookup
 * and bulk methods always throw.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public class IntrusiveList<T extends LinkNode> implements Iterable<T>, Collection<T> {

    /**
     * Never returned as an element; every walk stops on reaching it.
     */
    LinkNode sentinel = new LinkNode();
    LinkNode cursor;

    public IntrusiveList() {
        this.sentinel.next = this.sentinel;
        this.sentinel.previous = this.sentinel;
    }

    public final void append(T node) {
        // A node with a previous link is unlinked first before being spliced in here.
        if (node.previous != null) {
            node.unlink();
        }
        // Splices between the old last node and the sentinel; with an empty list both neighbours
        // are the sentinel.
        node.previous = this.sentinel.previous;
        node.next = this.sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Returns the node after previous, or the first node when previous is null, and null once the
     * sentinel is reached; cursor keeps the node after the one returned.
     */
    public final T advance(T previous) {
        LinkNode node;
        if (previous == null) {
            node = this.sentinel.next;
        } else {
            node = previous.next;
        }

        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return (T) node;
        }
    }

    @Override
    public int size() {
        int size = 0;
        LinkNode node = this.sentinel.next;
        while (true) {
            if (node != this.sentinel) {
                ++size;
                node = node.next;
                continue;
            }

            return size;
        }
    }

    @Override
    public Iterator<T> iterator() {
        return new NodeIterator<>(this);
    }

    @Override
    public boolean isEmpty() {
        return this.sentinel.next == this.sentinel;
    }

    @Override
    public boolean contains(Object o) {
        throw new RuntimeException();
    }

    @Override
    public Object[] toArray() {
        LinkNode[] array = new LinkNode[this.size()];
        int index = 0;
        LinkNode node = this.sentinel.next;
        while (true) {
            if (node != this.sentinel) {
                array[index++] = node;
                node = node.next;
                continue;
            }

            return array;
        }
    }

    @Override
    public Object[] toArray(Object[] objects) {
        int size = this.size();
        if (objects.length < size) {
            // A too-short array is replaced by a new one of the same component type and exact
            // size.
            objects = (Object[]) Array.newInstance(objects.getClass().getComponentType(), size);
        }
        int position = 0;
        LinkNode node = this.sentinel.next;
        while (true) {
            if (node != this.sentinel) {
                objects[position++] = node;
                node = node.next;
                continue;
            }

            return objects;
        }
    }

    @Override
    public boolean remove(Object o) {
        throw new RuntimeException();
    }

    @Override
    public boolean containsAll(Collection objects) {
        throw new RuntimeException();
    }

    @Override
    public boolean addAll(Collection objects) {
        throw new RuntimeException();
    }

    @Override
    public boolean removeAll(Collection objects) {
        throw new RuntimeException();
    }

    @Override
    public boolean retainAll(Collection objects) {
        throw new RuntimeException();
    }

    @Override
    public void clear() {
        // Keeps unlinking the first node until the sentinel points back to itself.
        while (this.sentinel.next != this.sentinel) {
            this.sentinel.next.unlink();
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean add(T o) {
        this.append(o);
        return true;
    }
}
