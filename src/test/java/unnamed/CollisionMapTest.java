/*
 * Checks the flag bookkeeping of a CollisionMap. It covers the start values of edge and inner
 * cells, walls that mark a tile and its neighbours and are cleared again by removeWall, and
 * rectangular areas set and cleared with a rotated footprint. The last check is that a bridge flag
 * goes back to the base value after a reset.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CollisionMapTest
{
    @Test
    void wallAndAreaFlagsSetAndClear()
    {
        CollisionMap map = new CollisionMap();
        // The returned array stays live, so f shows the effect of every later call without being
        // fetched again.
        int[][] f = map.getFlags();
        // Cells at x 0 and 99 start at 0xffffff, while x 98 holds the inner base value 0x1000000.
        assertEquals(0xffffff, f[0][50]);
        assertEquals(0xffffff, f[99][50]);
        assertEquals(0x1000000, f[98][50]);

        // The wall at (10, 10) also flags (9, 10) and (10, 11); removeWall with the same arguments
        // brings all three tiles back to the base value.
        map.addWall(10, 10, 2, 0, true);
        assertEquals(0x1000000 | 130 | 66560, f[10][10]);
        assertEquals(0x1000000 | 8 | 4096, f[9][10]);
        assertEquals(0x1000000 | 32 | 16384, f[10][11]);
        map.removeWall(10, 10, 2, 0, true);
        assertEquals(0x1000000, f[10][10]);
        assertEquals(0x1000000, f[9][10]);
        assertEquals(0x1000000, f[10][11]);

        // 3 columns by 2 rows; clearArea with type 1 swaps its 2x3 footprint to match.
        map.setArea(20, 20, 3, 2, false);
        assertEquals(0x1000100, f[22][21]);
        // (20, 22) lies above the two rows 20 and 21 of the area, so it stays at the base value,
        // while (22, 21) is inside.
        assertEquals(0x1000000, f[20][22]);
        map.clearArea(1, 2, 20, 20, 3, false);
        assertEquals(0x1000000, f[22][21]);
        map.setArea(102, 102, 5, 5, true);
        // Tile (103, 103) starts at 0xffffff rather than the inner base, and the area flags are
        // ORed onto that.
        assertEquals(0xffffff | 131328, f[103][103]);

        map.setBridge(30, 30);
        assertEquals(0x1040000, f[30][30]);
        map.clearBridge(30, 30);
        // After resetFlags the bridge tile is back at the base value 0x1000000.
        map.resetFlags();
        assertEquals(0x1000000, f[30][30]);
    }
}
