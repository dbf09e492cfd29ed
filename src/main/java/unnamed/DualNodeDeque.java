/*
 * Keeps Node objects in a circular ring through their prev and next2 fields, anchored by a
 * sentinel that links to itself when empty; NodeCache uses it as its recency order. addLast places
 * a node right after the sentinel on the next2 side, so older nodes drift toward the prev side,
 * where removeFirst takes them. A node already in a ring is unlinked first, so re-adding it moves
 * it rather than duplicating it.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSDualNodeDeque;
import net.runelite.rs.api.RSIterableDualNodeQueue;

public final class DualNodeDeque implements RSDualNodeDeque, RSIterableDualNodeQueue {

   public Node sentinel = new Node();

   public DualNodeDeque() {
      this.sentinel.prev = this.sentinel;
      this.sentinel.next2 = this.sentinel;
   }

   public final void addLast(Node node) {
      if(node.next2 != null) {
         node.unlinkDualNode();
      }

      node.next2 = this.sentinel.next2;
      node.prev = this.sentinel;
      node.next2.prev = node;
      node.prev.next2 = node;
   }

   public final void addFirst(Node node) {
      if(node.next2 != null) {
         node.unlinkDualNode();
      }

      // The node becomes sentinel.prev, so the next removeFirst returns it.
      node.next2 = this.sentinel;
      node.prev = this.sentinel.prev;
      node.next2.prev = node;
      node.prev.next2 = node;
   }

   /**
    * Unlinks and returns the node on the sentinel's prev side, the one added earliest through
    * addLast, or null when empty.
    */
   public final Node removeFirst() {
      Node node;
      if((node = this.sentinel.prev) == this.sentinel) {
         return null;
      }

      node.unlinkDualNode();
      return node;
   }

   public final void clear() {
      while(this.sentinel.next2 != this.sentinel) {
         this.sentinel.next2.unlinkDualNode();
      }

   }

   @Override
   public void add(RSDualNode node) {
      this.addLast((Node)node);
   }
}
