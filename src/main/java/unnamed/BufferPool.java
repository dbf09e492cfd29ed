/*
 * Recycles byte arrays through per-length stacks: acquire pops a stored array of exactly the asked
 * length or allocates a new one, and returnBuffer pushes one back while its stack has room. Four
 * stacks for lengths 100, 5000, 10000 and 30000 are checked first, then any extra stacks in pools.
 * Every method holds the class lock, so counts and slots change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class BufferPool {

    /**
     * Extra stacks, one per entry of poolSizes, each with its fill count in poolCounts at the same
     * index; they are searched only while pools is non-null.
     */
    public static byte[][][] pools;
    public static ArrayList<Integer> sizeConfig = new ArrayList<>();
    public static int[] poolSizes;
    public static int[] poolCounts;

    static {
        POOL_5000=new byte[250][];
        POOL_100=new byte[1000][];
        POOL_30000=new byte[50][];
        POOL_10000=new byte[100][];
        POOL_100_COUNT=0;
        POOL_10000_COUNT=0;
        POOL_30000_COUNT=0;
        POOL_MAX_100=1000;
        POOL_MAX_5000=250;
        POOL_MAX_10000=100;
        POOL_5000_COUNT=0;
        POOL_MAX_30000=50;
        sizeConfig.clear();
        sizeConfig.add(100);
        sizeConfig.add(5000);
        sizeConfig.add(10000);
        sizeConfig.add(30000);
        new HashMap<>();
    }


    /**
     * Always throws, so the class is used only through its static methods.
     */
    public BufferPool() throws Throwable {
        throw new Error();
    }

    private static synchronized byte[] takeBuffer(int size) {
        int index;
        // Only an exact length match uses a stack; a request for 4000 bytes skips every tier and
        // is allocated fresh.
        if (100 == size && POOL_100_COUNT > 0) {
            // Pops the top: with a count of 3, slot 2 is returned and the count becomes 2;
            // clearing the slot keeps the stack from holding an array that is now in use.
            byte[] buffer = POOL_100[--POOL_100_COUNT];
            POOL_100[POOL_100_COUNT] = null;
            return buffer;
        } else if (5000 == size && POOL_5000_COUNT > 0) {
            byte[] buffer = POOL_5000[--POOL_5000_COUNT];
            POOL_5000[POOL_5000_COUNT] = null;
            return buffer;
        } else if (10000 == size && POOL_10000_COUNT > 0) {
            byte[] buffer = POOL_10000[--POOL_10000_COUNT];
            POOL_10000[POOL_10000_COUNT] = null;
            return buffer;
        } else if (30000 == size && POOL_30000_COUNT > 0) {
            byte[] buffer = POOL_30000[--POOL_30000_COUNT];
            POOL_30000[POOL_30000_COUNT] = null;
            return buffer;
        } else {
            if (pools != null) {
                for (index = 0; index < poolSizes.length; ++index) {
                    if (poolSizes[index] == size) {
                        if (poolCounts[index] > 0) {
                            byte[] buffer = pools[index][--poolCounts[index]];
                            pools[index][poolCounts[index]] = null;
                            return buffer;
                        }
                    } else if (size < poolSizes[index]) {
                    }
                }
            }

            // No stack had a stored array of that length, so a new zero-filled one is made.
            return new byte[size];
        }
    }

    public static synchronized byte[] acquire(int size) {
        return takeBuffer(size);
    }

    public static synchronized void returnBuffer(byte[] buffer) {
        int index;
        // An array is kept only if its length matches a stack with room; otherwise nothing holds
        // it and it is left to the garbage collector.
        if (buffer.length == 100 && POOL_100_COUNT < POOL_MAX_100) {
            POOL_100[++POOL_100_COUNT - 1] = buffer;
        } else if (5000 == buffer.length && POOL_5000_COUNT < POOL_MAX_5000) {
            POOL_5000[++POOL_5000_COUNT - 1] = buffer;
        } else if (buffer.length == 10000 && POOL_10000_COUNT < POOL_MAX_10000) {
            POOL_10000[++POOL_10000_COUNT - 1] = buffer;
        } else if (30000 == buffer.length && POOL_30000_COUNT < POOL_MAX_30000) {
            POOL_30000[++POOL_30000_COUNT - 1] = buffer;
        } else {
            if (pools != null) {
                for (index = 0; index < poolSizes.length; ++index) {
                    if (buffer.length == poolSizes[index] && poolCounts[index] < pools[index].length) {
                        pools[index][poolCounts[index]++] = buffer;
                        break;
                    }
                }
            }

        }
    }

    static byte[][] POOL_5000;
    static byte[][] POOL_100;
    static byte[][] POOL_30000;
    static byte[][] POOL_10000;
    static int POOL_100_COUNT;
    static int POOL_10000_COUNT;
    static int POOL_30000_COUNT;
    static int POOL_MAX_100;
    static int POOL_MAX_5000;
    static int POOL_MAX_10000;
    static int POOL_5000_COUNT;
    static int POOL_MAX_30000;
}
