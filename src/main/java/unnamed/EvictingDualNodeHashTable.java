/*
 * Caches DualNodes by long key in a fixed number of slots, holding each entry both in a hash table
 * for lookup and in a queue ordered by recency. lookup and put move an entry to the queue's tail,
 * so the head is the entry used longest ago, and put evicts it when no slot is free.
 * remainingCapacity counts free slots down from capacity to zero, and clear restores it. threshold
 * and tmpCapacity are only stored and returned.
 */
package unnamed;

import com.fenrobex.Client;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSIterableDualNodeQueue;
import net.runelite.rs.api.RSIterableNodeHashTable;

public final class EvictingDualNodeHashTable implements RSEvictingDualNodeHashTable {

	public float threshold;
	public int tmpCapacity;
	DualNode sentinel;
	int capacity;
	int remainingCapacity;
	ParamMap hashTable;
	DualNodeQueue deque;

	public EvictingDualNodeHashTable(int capacity) {
		this.sentinel = new DualNode();
		this.deque = new DualNodeQueue();
		this.capacity = capacity;
		this.remainingCapacity = this.capacity;
		int bucketCount = 1;

		// Picks the smallest power of two whose double reaches capacity, e.g. 100 gives 64 buckets
		// and 1 gives 1.
		while(bucketCount + bucketCount < this.capacity) {
			bucketCount += bucketCount;
		}

		this.hashTable = new ParamMap(bucketCount);
		this.setTmpCapacity(this.getCapacity());
	}

	public final DualNode lookup(long key) {
		DualNode node;
		if((node = (DualNode)this.hashTable.get(key)) != null) {
			// Re-linking a hit at the tail marks it most recently used; a miss returns null and
			// changes nothing.
			this.deque.addLast(node);
		}

		return node;
	}

	@Override
	public final RSDualNode getDualNode() {
		return this.sentinel;
	}

	@Override
	public final void reset() {
		this.clear();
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
		this.hashTable = (ParamMap)table;
	}

	public final void put(DualNode node, long key) {
		if(this.remainingCapacity == 0) {
			// Full: evict the least recently used entry
			DualNode evicted;
			// With no free slot, the head of the queue is taken out of both the hash table and the
			// queue before the new node goes in.
			if((evicted = this.deque.removeFirst()) != null) {
				evicted.unlink();
				evicted.unlinkDual();
				// The table's own sentinel is passed over and the next head evicted instead.
				if(evicted == this.sentinel) {
					evicted = this.deque.removeFirst();
					evicted.unlink();
					evicted.unlinkDual();
				}
			}
		} else {
			--this.remainingCapacity;
		}

		this.hashTable.put(node, key);
		this.deque.addLast(node);
	}

	public final void store(DualNode node, long key) {
		this.put(node, key);
	}

	public final void clear() {
		this.deque.clear();
		this.hashTable.clear();
		this.sentinel = new DualNode();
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
		return this.getRemainingCapacity() <= 0 && this.getDualNode().previousDual() == null;
	}

	@Override
	public final void resize(int newCapacity) {
		// Grows as increaseCapacity does, then copies the current capacity into tmpCapacity even
		// when no growth happened.
		this.increaseCapacity(newCapacity);
		this.tmpCapacity = this.getCapacity();
	}

	@Override
	public final void increaseCapacity(int newCapacity) {
		// Only growth is applied; the size is rounded up to a power of two, e.g. 100 becomes 128,
		// and every entry is dropped.
		if(newCapacity > this.getCapacity()) {
			int size = 1;

			while(size < newCapacity) {
				size += size;
			}

			this.setCapacity(size);
			// Capacity is set before reset so that reset restores remainingCapacity to the new
			// size.
			this.reset();
			// The hash table is replaced with one of the new size obtained from the client
			// instance.
			this.setHashTable(Client.instance.createIterableNodeHashTable(size));
		}

	}

	@Override
	public final RSDualNode get(long key) {
		return this.lookup(key);
	}
}
