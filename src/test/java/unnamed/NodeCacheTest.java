package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class NodeCacheTest {

    @Test
    void nodeCacheEvictsLeastRecentlyUsed() {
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

        // After clear, two fresh puts fit within the capacity of 2 without either evicting the
        // other.
        cache.clear();
        assertNull(cache.get(1));
        cache.put(b, 2);
        cache.put(c, 3);
        assertSame(b, cache.get(2));
        assertSame(c, cache.get(3));
    }
}
