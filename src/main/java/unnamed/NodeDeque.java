/*
 * Holds LinkedNodes in a circular doubly linked list around a sentinel that links to itself when
 * empty, and also exposes them as a Collection. One shared cursor drives walks: first or last
 * starts a walk, nextNode or previous continues it, and reaching the sentinel returns null and
 * clears the cursor, so only one walk can run at a time. addLast and insertAfter link a node after
 * a given point, add links it before the sentinel, and several Collection operations throw.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;

public class NodeDeque implements Iterable, Collection, RSIterableNodeDeque {
    LinkedNode sentinel;
    /**
     * Next node the current walk will return; null when no walk is active.
     */
    LinkedNode cursor;

    public NodeDeque() {
        this.sentinel = new LinkedNode();
        this.sentinel.next = this.sentinel;
        this.sentinel.previous = this.sentinel;
    }

    public final void addLast(LinkedNode node) {
        // A node still in a list is unlinked first, so adding it moves it.
        if(node.previous != null) {
            node.unlink();
        }

        // Links the node right after the sentinel, so it becomes the node first() returns.
        node.previous = this.sentinel;
        node.next = this.sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public final LinkedNode first() {
        return this.advanceFrom((LinkedNode) null);
    }

    public final LinkedNode nextNode() {
        LinkedNode node;
        // Needs a walk started by first or last; once a walk ends the cursor is null.
        if((node = this.cursor) == this.sentinel) {
            this.cursor = null;
            return null;
        }

        this.cursor = node.next;
        return node;
    }

    public final LinkedNode next() {
        return this.nextNode();
    }

    public final void addFirst(LinkedNode node) {
        this.addLast(node);
    }

    /**
     * Starts a walk from the sentinel's previous side; previous continues it along previous links.
     */
    public final LinkedNode last() {
        LinkedNode node;
        if((node = this.sentinel.previous) == this.sentinel) {
            this.cursor = null;
            return null;
        }

        this.cursor = node.previous;
        return node;
    }

    public final LinkedNode previous() {
        LinkedNode node;
        if((node = this.cursor) == this.sentinel) {
            this.cursor = null;
            return null;
        }

        this.cursor = node.previous;
        return node;
    }

    private LinkedNode advanceFrom(LinkedNode node) {
        // A null start means the node after the sentinel.
        if(node == null) {
            node = this.sentinel.next;
        }

        if(node == this.sentinel) {
            this.cursor = null;
            return null;
        }

        this.cursor = node.next;
        return node;
    }

    public final boolean hasNoNodes() {
        return this.sentinel.next == this.sentinel;
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public int size() {
        return this.count();
    }

    @Override
    public boolean contains(Object o) {
        throw new RuntimeException();
    }

    @Override
    public Object[] toArray() {
        LinkedNode[] nodes = new LinkedNode[this.count()];
        int index = 0;

        for(LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    @Override
    public Object[] toArray(Object[] array) {
        LinkedNode node = this.sentinel.next;

        int index;
        // Fills the given array from index 0 without a length check, so it must hold at least
        // size() elements; later slots are left as they were.
        for(index = 0; node != this.sentinel; ++index) {
            array[index] = node;
            node = node.next;
        }

        return array;
    }

    public static void insertAfter(LinkedNode node, LinkedNode after) {
        if(node.previous != null) {
            node.unlink();
        }

        // Places node directly after the given one, which may be the sentinel to insert at the
        // head.
        node.previous = after;
        node.next = after.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    private int count() {
        // Counting walks the whole list, so size and toArray take time linear in its length.
        int count = 0;

        for(LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            ++count;
        }

        return count;
    }

    @Override
    public Iterator iterator() {
        return new NodeDequeIterator(this);
    }

    @Override
    public boolean remove(Object o) {
        throw new RuntimeException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public void clear() {
        // Unlinks the head repeatedly until the sentinel points to itself.
        while(this.sentinel.next != this.sentinel) {
            this.sentinel.next.unlink();
        }

    }

    @Override
    public boolean isEmpty() {
        return this.hasNoNodes();
    }

    @Override
    public RSNode getCurrent() {
        return this.sentinel;
    }

    @Override
    public boolean add(Object o) {
        LinkedNode node = (LinkedNode)o;
        NodeDeque deque = this;
        if(node.previous != null) {
            node.unlink();
        }

        // Links the node just before the sentinel, where last() starts, and always returns true;
        // an argument that is not a LinkedNode fails the cast.
        node.previous = deque.sentinel.previous;
        node.next = deque.sentinel;
        node.previous.next = node;
        node.next.previous = node;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash stay identity-based, as in Object.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new RuntimeException();
    }
}
