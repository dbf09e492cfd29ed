/*
 * Iterates every node of a ParamMap, bucket by bucket and oldest-first within each bucket.
 * bucketIndex is one past the bucket being walked, and nextNode is the next candidate, equal to
 * that bucket's sentinel once the bucket is used up. hasNext moves past empty buckets itself, so
 * next can pick up nextNode directly.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTableIterator;

public class NodeHashTableIterator implements Iterator, RSIterableNodeHashTableIterator {

   ParamMap table;

   LinkedNode nextNode;

   int bucketIndex;

   LinkedNode lastNode;

   public NodeHashTableIterator(ParamMap table) {
      this.lastNode = null;
      this.table = table;
      this.rewind();
   }

   private void rewind() {
      // Starts in bucket 0 with bucketIndex already one past it.
      this.nextNode = this.table.buckets[0].previous;
      this.bucketIndex = 1;
      this.lastNode = null;
   }

   public final LinkedNode first() {
      this.rewind();
      return (LinkedNode)this.next();
   }

   @Override
   public Object next() {
      LinkedNode node;
      if(this.table.buckets[this.bucketIndex - 1] != this.nextNode) {
         node = this.nextNode;
         // The cursor moves on before returning, so remove can unlink this node without breaking
         // the walk.
         this.nextNode = node.previous;
         this.lastNode = node;
         return node;
      } else {
         while(true) {
            if(this.bucketIndex < this.table.capacity) {
               node = this.table.buckets[this.bucketIndex++].previous;
               // an empty bucket only links back to its own sentinel
               if(node == this.table.buckets[this.bucketIndex - 1]) {
                  continue;
               }

               this.nextNode = node.previous;
               this.lastNode = node;
               return node;
            }

            node = null;
            return node;
         }
      }
   }

   @Override
   public boolean hasNext() {
      if(this.table.buckets[this.bucketIndex - 1] != this.nextNode) {
         return true;
      } else {
         do {
            if(this.bucketIndex < this.table.capacity) {
               if(this.table.buckets[this.bucketIndex++].previous != this.table.buckets[this.bucketIndex - 1]) {
                  this.nextNode = this.table.buckets[this.bucketIndex - 1].previous;
                  return true;
               }

               // An empty bucket's sentinel is kept as nextNode, so the state stays consistent for
               // the next call.
               this.nextNode = this.table.buckets[this.bucketIndex - 1];
               continue;
            }

            return false;
         } while(true);
      }
   }

   @Override
   public void remove() {
      // Unlinks the node most recently returned by next; nextNode already points past it.
      this.lastNode.unlinkNode();
      this.lastNode = null;
   }
}
