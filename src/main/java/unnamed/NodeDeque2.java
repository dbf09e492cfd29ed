/*
 * Circular list of LinkedNode objects around a sentinel, with a cursor in current for walks.
 * appendNode adds at the sentinel's previous side (the last end), addFirst adds at its next side,
 * and pollLast removes from the last end, so appendNode with pollLast behaves as a stack.
 * startFromLast pairs with nextNode to walk from last to first; startFromFirst pairs with
 * previousNode to walk from first to last.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeDeque;

public class NodeDeque2 implements RSNodeDeque {

   public LinkedNode sentinel = new LinkedNode();

   LinkedNode current;

   public NodeDeque2() {
      this.sentinel.previous = this.sentinel;
      this.sentinel.next = this.sentinel;
   }

   public final boolean isEmpty() {
      // A sentinel linked to itself means there are no nodes.
      return this.sentinel.previous == this.sentinel;
   }

   @Override
   public void clear() {
      LinkedNode node;
      while((node = this.sentinel.previous) != this.sentinel) {
         node.unlinkNode();
      }

      this.current = null;
   }

   public final void appendNode(LinkedNode node) {
      if(node.next != null) {
         node.unlinkNode();
      }

      node.next = this.sentinel;
      node.previous = this.sentinel.previous;
      node.next.previous = node;
      node.previous.next = node;
   }

   public final LinkedNode pollLast() {
      LinkedNode node;
      if((node = this.sentinel.previous) == this.sentinel) {
         return null;
      } else {
         node.unlinkNode();
         return node;
      }
   }

   @Override
   public RSNode getCurrent() {
      return this.current;
   }

   @Override
   public RSNode getSentinel() {
      return this.sentinel;
   }

   /**
    * current is set to the node after the returned one in the walk, so the caller may unlink the
    * returned node; an empty list gives null.
    */
   public final LinkedNode startFromLast() {
      LinkedNode node;
      if((node = this.sentinel.previous) == this.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.previous;
         return node;
      }
   }

   public final LinkedNode startFromFirst() {
      LinkedNode node;
      if((node = this.sentinel.next) == this.sentinel) {
         this.current = null;
         return null;
      } else {
         // Steps along next, so this start must be followed by previousNode, not nextNode.
         this.current = node.next;
         return node;
      }
   }

   public final LinkedNode nextNode() {
      LinkedNode node;
      // Reaching the sentinel ends the walk with null and clears current.
      if((node = this.current) == this.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.previous;
         return node;
      }
   }

   @Override
   public void addFirst(RSNode rsNode) {
      LinkedNode node = (LinkedNode)rsNode;
      NodeDeque2 deque = this;
      if(node.next != null) {
         node.unlinkNode();
      }

      // Inserted between the sentinel and the old first node; insertAfter with the sentinel as
      // target does the same.
      node.next = deque.sentinel.next;
      node.previous = deque.sentinel;
      node.next.previous = node;
      node.previous.next = node;
   }

   public final LinkedNode previousNode() {
      LinkedNode node;
      if((node = this.current) == this.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.next;
         return node;
      }
   }

   /**
    * Places node directly on target's next side, unlinking it from any ring first; target must be
    * linked, since its next is dereferenced.
    */
   public static void insertAfter(LinkedNode node, LinkedNode target) {
      if(node.next != null) {
         node.unlinkNode();
      }

      node.next = target.next;
      node.previous = target;
      node.next.previous = node;
      node.previous.next = node;
   }

   @Override
   public Iterator iterator() {
      return null;
   }

   public final LinkedNode getLast() {
      return this.startFromLast();
   }

   public final LinkedNode getFirst() {
      return this.startFromFirst();
   }

   @Override
   public RSNode removeLast() {
      return this.pollLast();
   }

   @Override
   public RSNode previous() {
      // previous() and last() are the last-to-first walk under the interface names.
      return this.nextNode();
   }

   @Override
   public RSNode last() {
      return this.startFromLast();
   }
}
