/*
 * Maps each int of the given array to its position; indexOf returns that position or -1.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

public class IntHashTable implements RSIntHashTable {

   int[] table;

   public IntHashTable(int[] values) {
      int size;
      // Smallest power of two above 1.5 times the length: 4 values give a bound of 6 and a size of
      // 8, so free slots always remain and probes stop.
      for(size = 1; size <= (values.length >> 1) + values.length; size <<= 1) {
         ;
      }

      // pairs of (value, index), -1 marks a free slot
      this.table = new int[size + size];

      int index;
      for(index = 0; index < size + size; ++index) {
         this.table[index] = -1;
      }

      index = 0;

      while(index < values.length) {
         int slot;
         // Linear probing from value & (size - 1), wrapping at the end; a duplicate value probes
         // past its earlier copy, so indexOf returns the smaller index.
         for(slot = values[index] & size - 1; this.table[slot + slot + 1] != -1; slot = slot + 1 & size - 1) {
            ;
         }

         this.table[slot + slot] = values[index];
         this.table[slot + slot + 1] = index++;
      }

   }

   public final int indexOf(int value) {
      int mask = (this.table.length >> 1) - 1;

      int index;
      for(int slot = value & mask; (index = this.table[slot + slot + 1]) != -1; slot = slot + 1 & mask) {
         if(this.table[slot + slot] == value) {
            return index;
         }
      }

      return -1;
   }
}
