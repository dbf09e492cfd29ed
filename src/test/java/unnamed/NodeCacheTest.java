/*
 * Checks three node containers. NodeCache must evict the least recently used entry and empty on
 * clear, IntrusiveList must walk forward with advance and copy into an array, and ParamMap's
 * nextEntry cursor must visit each entry once. Each test builds its own container, so no state is
 * shared between tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class NodeCacheTest {

    @Test
    void nodeCacheEvictsLeastRecentlyUsed() {
        // Capacity 2, so a third put must evict one of the first two entries.
        NodeCache cache = new NodeCache(2);
        Node a = new Node();
        Node b = new Node();
        Node c = new Node();
        cache.put(a, 1);
        cache.put(b, 2);
        // a read makes a the most recent, so the next insert evicts b
        assertSame(a, cache.get(1));
        cache.put(c, 3);
        assertNull(cache.get(2));
        assertSame(a, cache.get(1));
        assertSame(c, cache.get(3));

        // After clear, two new entries fit again, so clear frees capacity as well as lookups.
        cache.clear();
        assertNull(cache.get(1));
        cache.put(b, 2);
        cache.put(c, 3);
        assertSame(b, cache.get(2));
        assertSame(c, cache.get(3));
    }

    @Test
    void intrusiveListWalksByAdvanceAndToArrayGrowsASmallArray() {
        IntrusiveList<LinkNode> list = new IntrusiveList<>();
        LinkNode a = new LinkNode();
        LinkNode b = new LinkNode();
        list.append(a);
        list.append(b);
        // Passing null starts the walk at the head; passing the last node returns null.
        assertSame(a, list.advance(null));
        assertSame(b, list.advance(a));
        assertNull(list.advance(b));
        // The zero-length array is too small, yet the result holds both nodes in order, so toArray
        // returns a larger array.
        assertArrayEquals(new Object[] {a, b}, list.toArray(new LinkNode[0]));
    }

    @Test
    void paramMapNextEntryWalksEveryEntryOnceThenStartsAgain() {
        ParamMap map = new ParamMap(4);
        LinkedNode a = new LinkedNode();
        LinkedNode b = new LinkedNode();
        LinkedNode c = new LinkedNode();
        map.insertNode(a, 1);
        map.insertNode(b, 5);
        map.insertNode(c, 2);
        assertSame(a, map.nextEntry());
        assertSame(b, map.nextEntry());
        assertSame(c, map.nextEntry());
        // One null marks the end of a pass; the next call starts a new pass at a.
        assertNull(map.nextEntry());
        assertSame(a, map.nextEntry());
    }
}
