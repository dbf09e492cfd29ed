/*
 * Bounded cache that links each Node into a ParamMap by key and into a DualNodeDeque by recency.
 * findNode moves a hit to the newest end of the deque. putNode spends remainingCapacity until it
 * reaches zero, then evicts the oldest deque entry from both structures before inserting.
 * increaseCapacity grows the cache by clearing it and swapping in a larger table.
 */
package unnamed;

import com.fenrobex.Client;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSIterableDualNodeQueue;
import net.runelite.rs.api.RSIterableNodeHashTable;

public final class NodeCache implements RSEvictingDualNodeHashTable {

   public float threshold;

   public int tmpCapacity;

   Node dualSentinel;

   int capacity;

   int remainingCapacity;

   ParamMap table;

   DualNodeDeque deque;

   public NodeCache(int capacity) {
      this.dualSentinel = new Node();
      this.deque = new DualNodeDeque();
      this.capacity = capacity;
      this.remainingCapacity = capacity;

      // bucket count: power of two not exceeding half the capacity
      int bucketCount;
      // Stops at the first power of two whose double reaches capacity: 100 gives 64, while 1 or
      // less gives 1.
      for(bucketCount = 1; bucketCount + bucketCount < capacity; bucketCount += bucketCount) {
         ;
      }

      this.table = new ParamMap(bucketCount);
      this.setTmpCapacity(this.getCapacity());
   }

   public final Node findNode(long key) {
      Node node;
      // Only a hit is moved; addLast unlinks it first, making it the newest entry and furthest
      // from eviction.
      if((node = (Node)this.table.get(key)) != null) {
         this.deque.addLast(node);
      }

      return node;
   }

   @Override
   public final RSDualNode getDualNode() {
      return this.dualSentinel;
   }

   @Override
   public final void reset() {
      this.clearAll();
   }

   @Override
   public final int getCapacity() {
      return this.capacity;
   }

   @Override
   public final void setCapacity(int capacity) {
      this.capacity = capacity;
   }

   @Override
   public final int getRemainingCapacity() {
      return this.remainingCapacity;
   }

   @Override
   public final void setRemainingCapacity(int remainingCapacity) {
      this.remainingCapacity = remainingCapacity;
   }

   @Override
   public final RSIterableDualNodeQueue getDeque() {
      return this.deque;
   }

   @Override
   public final void setHashTable(RSIterableNodeHashTable table) {
      this.table = (ParamMap)table;
   }

   public final void putNode(Node node, long key) {
      Node evicted;
      // Once full, each put evicts the least recently used or inserted node from both the table
      // and the deque, so the count stays at zero.
      if(this.remainingCapacity == 0) {
         if((evicted = this.deque.removeFirst()) != null) {
            evicted.unlinkNode();
            evicted.unlinkDualNode();
            // When dualSentinel is the one removed, the next oldest node is removed too.
            if(evicted == this.dualSentinel) {
               Node nextEvicted;
               (nextEvicted = this.deque.removeFirst()).unlinkNode();
               nextEvicted.unlinkDualNode();
            }
         }
      } else {
         --this.remainingCapacity;
      }

      this.table.insertNode(node, key);
      this.deque.addLast(node);
   }

   public final void put(Node node, long key) {
      this.putNode(node, key);
   }

   public final void clear() {
      this.clearAll();
   }

   public final void clearAll() {
      this.deque.clear();
      this.table.clearBuckets();
      // A fresh dualSentinel has null links, which isTrashing reads as not queued.
      this.dualSentinel = new Node();
      this.remainingCapacity = this.capacity;
   }

   @Override
   public final float getThreshold() {
      return this.threshold;
   }

   @Override
   public final void setThreshold(float threshold) {
      this.threshold = threshold;
   }

   @Override
   public final int getTmpCapacity() {
      return this.tmpCapacity;
   }

   @Override
   public final void setTmpCapacity(int tmpCapacity) {
      this.tmpCapacity = tmpCapacity;
   }

   @Override
   public final boolean isTrashing() {
      // True when no capacity is left and dualSentinel is not in the deque.
      return this.getRemainingCapacity() <= 0 && this.getDualNode().previousDual() == null;
   }

   @Override
   public final void resize(int newCapacity) {
      this.increaseCapacity(newCapacity);
      this.tmpCapacity = this.getCapacity();
   }

   @Override
   public final void increaseCapacity(int newCapacity) {
      // Never shrinks: a smaller or equal value is ignored.
      if(newCapacity > this.getCapacity()) {
         // round up to the next power of two
         int size;
         // Rounds up to a power of two, so 300 becomes 512.
         for(size = 1; size < newCapacity; size += size) {
            ;
         }

         this.setCapacity(size);
         // Clearing happens before the table swap, so the old table's nodes are unlinked; every
         // cached entry is lost and remainingCapacity becomes the new capacity.
         this.reset();
         // The new table has size buckets, unlike the constructor's smaller bucket count.
         this.setHashTable(Client.instance.createIterableNodeHashTable(size));
      }
   }

   @Override
   public final RSDualNode get(long key) {
      return this.findNode(key);
   }
}
