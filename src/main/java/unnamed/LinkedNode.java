/*
 * Base ring node: a long key in hash plus previous and next links, used by the sentinel rings of
 * ParamMap, MusicPatchCache and NodeDeque2; a null next marks a node as outside any ring.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class LinkedNode implements RSNode {

   public long hash;

   public LinkedNode previous;

   public LinkedNode next;

   /**
    * Runs only when linked, clearing both links and calling the empty onUnlink hook, so a second
    * call does nothing.
    */
   public final void unlinkNode() {
      if(this.next != null) {
         this.next.previous = this.previous;
         this.previous.next = this.next;
         this.previous = null;
         this.next = null;
         this.onUnlink();
      }

   }

   @Override
   public RSNode getNext() {
      return this.next;
   }

   @Override
   public void setNext(RSNode node) {
      this.next = (LinkedNode)node;
   }

   @Override
   public RSNode getPrevious() {
      return this.previous;
   }

   @Override
   public void setPrevious(RSNode node) {
      this.previous = (LinkedNode)node;
   }

   @Override
   public long getHash() {
      return this.hash;
   }

   @Override
   public void unlink() {
      this.unlinkNode();
   }

   @Override
   public void onUnlink() {
   }
}
