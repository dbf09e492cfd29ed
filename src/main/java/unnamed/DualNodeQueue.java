/*
 * Keeps DualNodes in a circular list around a sentinel whose dual links point to itself when
 * empty. addLast links a node just before the sentinel and removeFirst takes the node after it, so
 * nodes leave in the order they were added.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSIterableDualNodeQueue;

public class DualNodeQueue implements Iterable, RSIterableDualNodeQueue {

	public DualNode sentinel;

	public DualNodeQueue() {
		this.sentinel = new DualNode();
		this.sentinel.nextDual = this.sentinel;
		this.sentinel.previousDual = this.sentinel;
	}

	public final void clear() {
		while(true) {
			DualNode node;
			if((node = this.sentinel.nextDual) == this.sentinel) {
				return;
			}

			node.unlinkDual();
		}
	}

	public final void addLast(DualNode node) {
		// A node still linked elsewhere is detached first, so re-adding it moves it to the tail.
		if(node.previousDual != null) {
			node.unlinkDual();
		}

		node.previousDual = this.sentinel.previousDual;
		node.nextDual = this.sentinel;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public final DualNode removeFirst() {
		DualNode node;
		if((node = this.sentinel.nextDual) == this.sentinel) {
			return null;
		} else {
			node.unlinkDual();
			return node;
		}
	}

	@Override
	public Iterator iterator() {
		return null;
	}

	@Override
	public void add(RSDualNode node) {
		this.addLast((DualNode)node);
	}
}
