/*
 * Doubly linked list node. unlink joins the two neighbors and clears its own links; a null
 * previous means the node is unlinked, and a linked node must also have a non-null next.
 */
package unnamed;

public class LinkNode {

   public LinkNode next;
   public LinkNode previous;


   public final void unlink() {
      if (this.previous != null) {
         this.previous.next = this.next;
         this.next.previous = this.previous;
         this.next = null;
         this.previous = null;
      }

   }

}
