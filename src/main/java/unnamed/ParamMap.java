/*
 * Hash table of LinkedNode objects keyed by long, kept as an array of self-linked bucket rings
 * indexed by key & (capacity - 1). NodeCache stores its entries here. Nodes are read with get,
 * walked with iterator or with the internal nextEntry cursor, and emptied with clearBuckets or
 * removeFirst.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;

public final class ParamMap implements Iterable, RSIterableNodeHashTable {

   public int capacity;

   public LinkedNode[] buckets;

   LinkedNode cursor;

   LinkedNode current;

   int bucketIndex;

   public ParamMap(int capacity) {
      this.bucketIndex = 0;
      this.capacity = capacity;
      this.buckets = new LinkedNode[capacity];

      for(int i = 0; i < capacity; ++i) {
         LinkedNode bucket = new LinkedNode();
         this.buckets[i] = bucket;
         bucket.previous = bucket;
         bucket.next = bucket;
      }

   }

   @Override
   public final LinkedNode get(long key) {
      LinkedNode bucket;
      // With capacity 64, key 130 maps to bucket 2; the bucket is scanned oldest-first, so for a
      // duplicate key the earliest node still present is returned, and cursor is left on the node
      // after it.
      for(bucket = this.buckets[(int)(key & (long)(this.capacity - 1))], this.cursor = bucket.previous; bucket != this.cursor; this.cursor = this.cursor.previous) {
         if(this.cursor.hash == key) {
            LinkedNode found = this.cursor;
            this.cursor = this.cursor.previous;
            return found;
         }
      }

      this.cursor = null;
      return null;
   }

   @Override
   public final void put(Node node, long key) {
      this.insertNode((LinkedNode)node, key);
   }

   public final void insertNode(LinkedNode node, long key) {
      if(node.next != null) {
         node.unlinkNode();
      }

      LinkedNode bucket = this.buckets[(int)(key & (long)(this.capacity - 1))];
      // New nodes go on the bucket's next side, the newest end.
      node.next = bucket.next;
      node.previous = bucket;
      node.next.previous = node;
      node.previous.next = node;
      node.hash = key;
   }

   public final void clearBuckets() {
      for(int i = 0; i < this.capacity; ++i) {
         LinkedNode bucket = this.buckets[i];

         LinkedNode node;
         while((node = bucket.previous) != bucket) {
            node.unlinkNode();
         }
      }

      // Resetting current makes the next nextEntry call start again from bucket 0.
      this.cursor = null;
      this.current = null;
   }

   public final void clear() {
      this.clearBuckets();
   }

   /**
    * Unlinks and returns the first node in bucket order, or null when the table is empty.
    */
   public final LinkedNode removeFirst() {
      // Takes the lowest-numbered non-empty bucket and, within it, its oldest node.
      for(int i = 0; i < this.capacity; ++i) {
         LinkedNode node = this.buckets[i].previous;
         if(node != this.buckets[i]) {
            node.unlinkNode();
            return node;
         }
      }

      return null;
   }

   public final LinkedNode nextEntry() {
      // A walk starts at bucket 0 on the first call and after clearBuckets or the end of a walk.
      if(this.current == null) {
         this.bucketIndex = 0;
      }
      // bucketIndex is one past the bucket in progress; current is advanced before returning, so
      // the caller can unlink the returned node.
      if(this.bucketIndex > 0 && this.buckets[this.bucketIndex - 1] != this.current) {
         LinkedNode node = this.current;
         this.current = node.previous;
         return node;
      } else {
         while(true) {
            if(this.bucketIndex < this.capacity) {
               LinkedNode node = this.buckets[this.bucketIndex++].previous;
               if(node == this.buckets[this.bucketIndex - 1]) {
                  continue;
               }

               this.current = node.previous;
               return node;
            }

            this.current = null;
            return null;
         }
      }
   }

   @Override
   public final Iterator iterator() {
      // Each call returns a new iterator that keeps its own position, independent of nextEntry.
      return new NodeHashTableIterator(this);
   }
}
