package unnamed;

import net.runelite.rs.api.RSDualNode;

/**
 * A node with its own pair of queue links, previousDual and nextDual, used by DualNodeQueue and
 * NodeRing; it extends Node so the same object can also be kept in a NodeCache.
 */
public class DualNode extends Node {

   public DualNode previousDual;

   public DualNode nextDual;

   /**
    * nextDual null marks a node outside any queue, and unlinking it then does nothing.
    */
   @Override
   public void unlinkDual() {
      // A non-null nextDual needs previousDual set too, as a linked node always has both.
      if(this.nextDual != null) {
         this.nextDual.previousDual = this.previousDual;
         this.previousDual.nextDual = this.nextDual;
         // The neighbours are joined first; the node's own links are cleared only afterwards.
         this.previousDual = null;
         this.nextDual = null;
      }

   }

   @Override
   public RSDualNode previousDual() {
      return this.previousDual;
   }
}
