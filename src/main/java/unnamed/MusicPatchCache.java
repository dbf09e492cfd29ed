/*
 * Stores LinkedNode objects by long key in an array of self-linked bucket rings; startIteration
 * then nextNode walk every stored node bucket by bucket, with current holding the next node to
 * return.
 */
package unnamed;

public final class MusicPatchCache {

   int capacity;

   LinkedNode[] buckets;

   LinkedNode cursor;

   LinkedNode current;

   int bucketIndex;

   public MusicPatchCache(int capacity) {
      this.bucketIndex = 0;
      this.capacity = capacity;
      // Buckets are chosen by key & (capacity - 1), which reaches every bucket only for a
      // power-of-two capacity: with 8, key 21 goes to bucket 5.
      this.buckets = new LinkedNode[capacity];

      for(int i = 0; i < capacity; ++i) {
         LinkedNode bucket = new LinkedNode();
         this.buckets[i] = bucket;
         bucket.previous = bucket;
         bucket.next = bucket;
      }

   }

   public final LinkedNode findNode(long key) {
      LinkedNode bucket;
      // Scans from bucket.previous along previous links, which is oldest-first, so with duplicate
      // keys the earliest inserted node is found; cursor is left on the following node.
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

   public final void insertNode(LinkedNode node, long key) {
      if(node.next != null) {
         node.unlinkNode();
      }

      LinkedNode bucket = this.buckets[(int)(key & (long)(this.capacity - 1))];
      node.next = bucket.next;
      node.previous = bucket;
      node.next.previous = node;
      node.previous.next = node;
      node.hash = key;
   }

   public final LinkedNode startIteration() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public final LinkedNode nextNode() {
      // bucketIndex is one past the bucket being walked; current is stepped before returning, so
      // the caller may unlink the returned node.
      if(this.bucketIndex > 0 && this.buckets[this.bucketIndex - 1] != this.current) {
         LinkedNode node = this.current;
         this.current = node.previous;
         return node;
      } else {
         LinkedNode node;
         while(true) {
            if(this.bucketIndex < this.capacity) {
               if((node = this.buckets[this.bucketIndex++].previous) != this.buckets[this.bucketIndex - 1]) {
                  this.current = node.previous;
                  break;
               }
               continue;
            }

            node = null;
            break;
         }

         return node;
      }
   }
}
