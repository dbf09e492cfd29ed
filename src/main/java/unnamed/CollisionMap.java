/*
 * Keeps a fixed 104 by 104 grid of integer bit flags and lets callers OR bits in or mask them out,
 * singly, per wall piece or over rectangles. Every public mutator takes coordinates relative to
 * baseX and baseY, subtracts them, and then writes through setFlags or clearFlags, so all edits
 * land in the one shared flags array. addWall and removeWall use the same table of tile offsets
 * and masks, so undoing a wall means calling removeWall with the same type, rotation and bridge
 * arguments. resetFlags runs from the constructor and can be called again to wipe every tile back
 * to its starting value.
 */
package unnamed;

import net.runelite.rs.api.RSCollisionMap;

/**
 * Exposes its grid through the RSCollisionMap interface by handing out the live flags array from
 * getFlags.
 */
public final class CollisionMap implements RSCollisionMap {

    /**
     * The only constructor sets both origins to zero and they are final, so the local coordinates
     * every method computes equal the arguments passed in.
     */
    public final int baseX;
    public final int baseY;
    /**
     * Grid bounds; only clearArea and setArea check against these, and the other writers rely on
     * the array's own bounds check.
     */
    private final int sizeX;
    private final int sizeY;
    /**
     * Indexed as flags[x][y], with each int holding a set of independent bits.
     */
    public final int[][] flags;

    public CollisionMap() {
        this.baseX = 0;
        this.baseY = 0;
        this.sizeX = 104;
        this.sizeY = 104;
        this.flags = new int[this.sizeX][this.sizeY];
        // Must follow the array allocation, since a new int array starts at zero and resetFlags
        // fills in the real starting values.
        this.resetFlags();
    }

    /**
     * Overwrites every tile rather than OR-ing, so any bits added earlier are lost.
     */
    public final void resetFlags() {
        for (int x = 0; x < this.sizeX; x++) {
            for (int y = 0; y < this.sizeY; y++) {
                // The border is uneven: only column and row 0 are marked on the low side, but with
                // size 104 the columns and rows 99 through 103 are marked on the high side (five
                // each), because of the sizeX - 5 and sizeY - 5 tests.
                if (x == 0 || y == 0 || x >= this.sizeX - 5 || y >= this.sizeY - 5)
                    this.flags[x][y] = 0xffffff;
                else
                    this.flags[x][y] = 0x1000000;
            }
        }
    }

    /**
     * Each branch sets a bit on the given tile and a paired bit on the neighbour across that edge,
     * for example type 0, rotation 0 puts 128 on (x, y) and 8 on (x - 1, y), while rotation 2
     * mirrors it with 8 on (x, y) and 128 on (x + 1, y).
     */
    public final void addWall(int x, int y, int type, int rotation, boolean bridge) {
        int localx = x - this.baseX;
        int localy = y - this.baseY;
        // A type or rotation outside 0 to 3 matches no branch and changes nothing; neighbours are
        // written without bounds checks, so a wall at local x 0 with rotation 0 throws
        // ArrayIndexOutOfBoundsException.
        if (type == 0) {
            if (rotation == 0) {
                this.setFlags(localx, localy, 128);
                this.setFlags(localx - 1, localy, 8);
            }
            if (rotation == 1) {
                this.setFlags(localx, localy, 2);
                this.setFlags(localx, 1 + localy, 32);
            }
            if (2 == rotation) {
                this.setFlags(localx, localy, 8);
                this.setFlags(1 + localx, localy, 128);
            }
            if (3 == rotation) {
                this.setFlags(localx, localy, 32);
                this.setFlags(localx, localy - 1, 2);
            }
        }
        // Types 1 and 3 share one table, and each marks a diagonal neighbour, for example rotation
        // 1 puts 4 on (x, y) and 64 on (x + 1, y + 1).
        if (type == 1 || type == 3) {
            if (rotation == 0) {
                this.setFlags(localx, localy, 1);
                this.setFlags(localx - 1, 1 + localy, 16);
            }
            if (1 == rotation) {
                this.setFlags(localx, localy, 4);
                this.setFlags(localx + 1, 1 + localy, 64);
            }
            if (2 == rotation) {
                this.setFlags(localx, localy, 16);
                this.setFlags(1 + localx, localy - 1, 1);
            }
            if (3 == rotation) {
                this.setFlags(localx, localy, 64);
                this.setFlags(localx - 1, localy - 1, 4);
            }
        }
        // Type 2 covers two edges at once: the tile mask is the sum of two type 0 masks (130 = 128
        // + 2, 10 = 8 + 2, 40 = 32 + 8, 160 = 128 + 32), and each of the two neighbours gets its
        // matching bit.
        if (2 == type) {
            if (rotation == 0) {
                this.setFlags(localx, localy, 130);
                this.setFlags(localx - 1, localy, 8);
                this.setFlags(localx, 1 + localy, 32);
            }
            if (rotation == 1) {
                this.setFlags(localx, localy, 10);
                this.setFlags(localx, 1 + localy, 32);
                this.setFlags(1 + localx, localy, 128);
            }
            if (2 == rotation) {
                this.setFlags(localx, localy, 40);
                this.setFlags(localx + 1, localy, 128);
                this.setFlags(localx, localy - 1, 2);
            }
            if (3 == rotation) {
                this.setFlags(localx, localy, 160);
                this.setFlags(localx, localy - 1, 2);
                this.setFlags(localx - 1, localy, 8);
            }
        }
        // Adds a second, separate set of bits on top of the ones set above, following the same
        // offsets with masks from 1024 up to 65536; type 2 masks here are also sums, such as 66560
        // = 65536 + 1024.
        if (bridge) {
            if (type == 0) {
                if (rotation == 0) {
                    this.setFlags(localx, localy, 65536);
                    this.setFlags(localx - 1, localy, 4096);
                }
                if (1 == rotation) {
                    this.setFlags(localx, localy, 1024);
                    this.setFlags(localx, localy + 1, 16384);
                }
                if (2 == rotation) {
                    this.setFlags(localx, localy, 4096);
                    this.setFlags(1 + localx, localy, 65536);
                }
                if (3 == rotation) {
                    this.setFlags(localx, localy, 16384);
                    this.setFlags(localx, localy - 1, 1024);
                }
            }
            if (1 == type || type == 3) {
                if (rotation == 0) {
                    this.setFlags(localx, localy, 512);
                    this.setFlags(localx - 1, 1 + localy, 8192);
                }
                if (1 == rotation) {
                    this.setFlags(localx, localy, 2048);
                    this.setFlags(1 + localx, 1 + localy, 32768);
                }
                if (rotation == 2) {
                    this.setFlags(localx, localy, 8192);
                    this.setFlags(1 + localx, localy - 1, 512);
                }
                if (rotation == 3) {
                    this.setFlags(localx, localy, 32768);
                    this.setFlags(localx - 1, localy - 1, 2048);
                }
            }
            if (2 == type) {
                if (rotation == 0) {
                    this.setFlags(localx, localy, 66560);
                    this.setFlags(localx - 1, localy, 4096);
                    this.setFlags(localx, localy + 1, 16384);
                }
                if (1 == rotation) {
                    this.setFlags(localx, localy, 5120);
                    this.setFlags(localx, 1 + localy, 16384);
                    this.setFlags(localx + 1, localy, 65536);
                }
                if (rotation == 2) {
                    this.setFlags(localx, localy, 20480);
                    this.setFlags(localx + 1, localy, 65536);
                    this.setFlags(localx, localy - 1, 1024);
                }
                if (rotation == 3) {
                    this.setFlags(localx, localy, 81920);
                    this.setFlags(localx, localy - 1, 1024);
                    this.setFlags(localx - 1, localy, 4096);
                }
            }
        }
    }

    /**
     * Clears the bits with AND-NOT and performs no bounds check on x or y.
     */
    private void clearFlags(int x, int y, int mask) {
        this.flags[x][y] &= ~mask;
    }

    /**
     * Touches only bit 0x40000 on a single tile, leaving all other bits as they were.
     */
    public final void clearBridge(int x, int y) {
        int localx = x - this.baseX;
        int localy = y - this.baseY;
        this.flags[localx][localy] &= ~0x40000;
    }

    /**
     * Counterpart of clearBridge; it ORs bit 0x40000 in and is unaffected by the wall and area
     * masks, none of which contain it.
     */
    public final void setBridge(int x, int y) {
        int localx = x - this.baseX;
        int localy = y - this.baseY;
        this.flags[localx][localy] |= 0x40000;
    }

    /**
     * ORs bits in, so setting a bit that is already set changes nothing.
     */
    private void setFlags(int x, int y, int mask) {
        this.flags[x][y] |= mask;
    }

    /**
     * Mirrors addWall branch for branch with clearFlags; bits are plain flags with no count, so
     * clearing a wall also removes a bit that an overlapping wall had set on the same tile.
     */
    public final void removeWall(int xx, int y, int type, int rotation, boolean bridge) {
        int x = xx - this.baseX;
        int yy = y - this.baseY;
        if (type == 0) {
            if (rotation == 0) {
                this.clearFlags(x, yy, 128);
                this.clearFlags(x - 1, yy, 8);
            }
            if (1 == rotation) {
                this.clearFlags(x, yy, 2);
                this.clearFlags(x, yy + 1, 32);
            }
            if (2 == rotation) {
                this.clearFlags(x, yy, 8);
                this.clearFlags(1 + x, yy, 128);
            }
            if (3 == rotation) {
                this.clearFlags(x, yy, 32);
                this.clearFlags(x, yy - 1, 2);
            }
        }
        if (type == 1 || type == 3) {
            if (rotation == 0) {
                this.clearFlags(x, yy, 1);
                this.clearFlags(x - 1, yy + 1, 16);
            }
            if (1 == rotation) {
                this.clearFlags(x, yy, 4);
                this.clearFlags(x + 1, yy + 1, 64);
            }
            if (rotation == 2) {
                this.clearFlags(x, yy, 16);
                this.clearFlags(1 + x, yy - 1, 1);
            }
            if (rotation == 3) {
                this.clearFlags(x, yy, 64);
                this.clearFlags(x - 1, yy - 1, 4);
            }
        }
        if (type == 2) {
            if (rotation == 0) {
                this.clearFlags(x, yy, 130);
                this.clearFlags(x - 1, yy, 8);
                this.clearFlags(x, yy + 1, 32);
            }
            if (rotation == 1) {
                this.clearFlags(x, yy, 10);
                this.clearFlags(x, 1 + yy, 32);
                this.clearFlags(1 + x, yy, 128);
            }
            if (2 == rotation) {
                this.clearFlags(x, yy, 40);
                this.clearFlags(x + 1, yy, 128);
                this.clearFlags(x, yy - 1, 2);
            }
            if (3 == rotation) {
                this.clearFlags(x, yy, 160);
                this.clearFlags(x, yy - 1, 2);
                this.clearFlags(x - 1, yy, 8);
            }
        }
        if (bridge) {
            if (type == 0) {
                if (rotation == 0) {
                    this.clearFlags(x, yy, 65536);
                    this.clearFlags(x - 1, yy, 4096);
                }
                if (1 == rotation) {
                    this.clearFlags(x, yy, 1024);
                    this.clearFlags(x, 1 + yy, 16384);
                }
                if (2 == rotation) {
                    this.clearFlags(x, yy, 4096);
                    this.clearFlags(x + 1, yy, 65536);
                }
                if (rotation == 3) {
                    this.clearFlags(x, yy, 16384);
                    this.clearFlags(x, yy - 1, 1024);
                }
            }
            if (1 == type || type == 3) {
                if (rotation == 0) {
                    this.clearFlags(x, yy, 512);
                    this.clearFlags(x - 1, yy + 1, 8192);
                }
                if (1 == rotation) {
                    this.clearFlags(x, yy, 2048);
                    this.clearFlags(x + 1, 1 + yy, 32768);
                }
                if (2 == rotation) {
                    this.clearFlags(x, yy, 8192);
                    this.clearFlags(1 + x, yy - 1, 512);
                }
                if (rotation == 3) {
                    this.clearFlags(x, yy, 32768);
                    this.clearFlags(x - 1, yy - 1, 2048);
                }
            }
            if (type == 2) {
                if (rotation == 0) {
                    this.clearFlags(x, yy, 66560);
                    this.clearFlags(x - 1, yy, 4096);
                    this.clearFlags(x, 1 + yy, 16384);
                }
                if (rotation == 1) {
                    this.clearFlags(x, yy, 5120);
                    this.clearFlags(x, yy + 1, 16384);
                    this.clearFlags(1 + x, yy, 65536);
                }
                if (2 == rotation) {
                    this.clearFlags(x, yy, 20480);
                    this.clearFlags(x + 1, yy, 65536);
                    this.clearFlags(x, yy - 1, 1024);
                }
                if (rotation == 3) {
                    this.clearFlags(x, yy, 81920);
                    this.clearFlags(x, yy - 1, 1024);
                    this.clearFlags(x - 1, yy, 4096);
                }
            }
        }
    }

    /**
     * Its parameter order (type, width, x, y, height) differs from setArea's (x, y, width,
     * height), so callers must match each signature.
     */
    public final void clearArea(int type, int width, int x, int y, int height, boolean bridge) {
        // 131328 is 256 plus 131072, so the bridge case clears both bits together.
        int flag = 256;
        if (bridge)
            flag = 131328;
        int localx = x - this.baseX;
        int localy = y - this.baseY;
        // Types 1 and 3 swap width and height, for example a 2 by 3 area with type 1 clears a 3
        // wide, 2 high block; setArea has no such swap, so a caller passing type 1 here must hand
        // setArea dimensions already swapped to cover the same tiles.
        if (type == 1 || type == 3) {
            int temp = width;
            width = height;
            height = temp;
        }
        // Tiles outside the grid are skipped one by one, so a rectangle that hangs off an edge is
        // clipped rather than throwing, and zero or negative sizes clear nothing.
        for (int xx = localx; xx < width + localx; xx++) {
            if (xx >= 0 && xx < this.sizeX) {
                for (int yy = localy; yy < localy + height; yy++) {
                    if (yy >= 0 && yy < this.sizeY) {
                        this.clearFlags(xx, yy, flag);
                    }
                }
            }
        }
    }

    /**
     * Sets the same 256, or 256 plus 131072, mask that clearArea removes, over a width by height
     * block anchored at its lowest corner.
     */
    public final void setArea(int x, int y, int width, int height, boolean bridge) {
        int flag = 256;
        if (bridge)
            flag = 131328;
        int localx = x - this.baseX;
        int localy = y - this.baseY;
        // Clips each tile to the grid the same way clearArea does, so a block starting at local x
        // -1 with width 3 marks only columns 0 and 1.
        for (int xx = localx; xx < width + localx; xx++) {
            if (xx >= 0 && xx < this.sizeX) {
                for (int yy = localy; yy < localy + height; yy++) {
                    if (yy >= 0 && yy < this.sizeY) {
                        this.setFlags(xx, yy, flag);
                    }
                }
            }
        }
    }

    /**
     * Returns the backing array itself, so writes through the result change this map directly.
     */
    @Override
    public final int[][] getFlags() {
        return flags;
    }
}
