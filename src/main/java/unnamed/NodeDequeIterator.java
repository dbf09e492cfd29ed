/*
 * Walks a NodeDeque ring from the node on the sentinel's previous side along previous links, and
 * remove unlinks the node that next returned last.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDequeDescendingIterator;

public class NodeDequeIterator implements Iterator, RSIterableNodeDequeDescendingIterator {

   NodeDeque deque;

   LinkedNode next;

   LinkedNode last;

   NodeDequeIterator(NodeDeque deque) {
      this.last = null;
      this.deque = deque;
      this.next = this.deque != null ? this.deque.sentinel.previous : null;
      this.last = null;
   }

   @Override
   public boolean hasNext() {
      return this.deque.sentinel != this.next && this.next != null;
   }

   @Override
   public void remove() {
      if(this.last == null) {
         // remove needs a prior next, and works once per node returned.
         throw new IllegalStateException();
      } else {
         this.last.unlinkNode();
         this.last = null;
      }
   }

   @Override
   public Object next() {
      LinkedNode node;
      // At the sentinel, next returns null instead of throwing, and hasNext turns false.
      if((node = this.next) == this.deque.sentinel) {
         node = null;
         this.next = null;
      } else {
         this.next = node.previous;
      }

      this.last = node;
      return node;
   }
}
