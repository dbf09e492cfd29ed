/*
 * Adds a second ring, prev and next2, to LinkedNode, so one object can sit in a ParamMap bucket by
 * key and in a DualNodeDeque by recency; each ring is unlinked on its own.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class Node extends LinkedNode implements RSDualNode {

   public Node prev;

   public Node next2;

   public final void unlinkDualNode() {
      if(this.next2 != null) {
         this.next2.prev = this.prev;
         this.prev.next2 = this.next2;
         this.prev = null;
         this.next2 = null;
      }

   }

   @Override
   public RSDualNode previousDual() {
      return this.prev;
   }

   @Override
   public void unlinkDual() {
      this.unlinkDualNode();
   }
}
