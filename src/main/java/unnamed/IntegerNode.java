/*
 * A LinkedNode carrying one mutable int, so a plain number can be stored in the rings and hash
 * tables that link LinkedNode objects.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerNode extends LinkedNode implements RSIntegerNode {

   public int value;

   public IntegerNode(int value) {
      this.value = value;
   }

   @Override
   public int getValue() {
      return this.value;
   }

   @Override
   public void setValue(int value) {
      this.value = value;
   }
}
