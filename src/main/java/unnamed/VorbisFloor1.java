package unnamed;

/**
 * A type 1 floor of the Vorbis I setup header (Vorbis I specification, section 7), read from the
 * static bit reader of {@link VorbisSample}:
 * <pre>
 *   16 bits floor type (1), 5 bits partitions, partitions x 4 bits class
 *   per class up to the highest used: 3 bits dimensions - 1, 2 bits subclass bits,
 *     (subclass bits != 0: 8 bits master book), 2^subclass bits x (8 bits book + 1; 0 = none)
 *   2 bits multiplier - 1, 4 bits range bits, then per partition, per dimension of its class,
 *     range bits of post x
 * </pre>
 * {@link #decode()} reads one packet's post values into the shared statics; VorbisSample turns
 * them into the curve.
 */
public class VorbisFloor1 {

    /** The y range of each multiplier 1..4, indexed by multiplier - 1. */
    static final int[] ranges = {256, 128, 86, 64};
    /** Post x of the floor decoded last; grown to the largest floor. */
    static int[] postX;
    /** Post values of the floor decoded last: raw deltas from decode, final heights once drawn. */
    static int[] postY;
    static boolean[] postUsed;
    /** Linear amplitude of each floor height 0..255, 0.546875 dB per step up to 1.0. */
    static final float[] inverseDbTable = new float[256];

    static {
        for (int i = 0; i < 256; ++i) {
            // Entry 255 is 10^0 = 1.0; entry 0 is 10^(-255 * 0.546875 / 20), about 1.07e-7.
            inverseDbTable[i] = (float) Math.pow(10.0D, (i - 255) * 0.546875D / 20.0D);
        }
    }

    int[] partitionClasses;
    int[] classDimensions;
    int[] classSubclasses;
    int[] classMasterBooks;
    int[][] subclassBooks;
    int multiplier;
    /** X of every post in header order; posts 0 and 1 are 0 and 2^range bits. */
    int[] posts;

    VorbisFloor1() {
        VorbisSample.readBits(16);
        partitionClasses = new int[VorbisSample.readBits(5)];
        int classCount = 0;
        for (int i = 0; i < partitionClasses.length; ++i) {
            partitionClasses[i] = VorbisSample.readBits(4);
            // The highest class number decides how many class descriptions follow; e.g. classes
            // {0, 2} give 3, class 1 included though unused.
            classCount = Math.max(classCount, partitionClasses[i] + 1);
        }

        classDimensions = new int[classCount];
        classSubclasses = new int[classCount];
        classMasterBooks = new int[classCount];
        subclassBooks = new int[classCount][];
        for (int i = 0; i < classCount; ++i) {
            classDimensions[i] = VorbisSample.readBits(3) + 1;
            classSubclasses[i] = VorbisSample.readBits(2);
            if (classSubclasses[i] != 0) {
                classMasterBooks[i] = VorbisSample.readBits(8);
            }
            // One book per subclass, 2^subclass bits of them; with 0 subclass bits there is one
            // book and no master book is read.
            subclassBooks[i] = new int[1 << classSubclasses[i]];
            for (int j = 0; j < subclassBooks[i].length; ++j) {
                // Stored minus one, so a read 0 becomes -1: no book for that subclass.
                subclassBooks[i][j] = VorbisSample.readBits(8) - 1;
            }
        }

        multiplier = VorbisSample.readBits(2) + 1;
        int rangeBits = VorbisSample.readBits(4);
        int count = 2;
        for (int partitionClass : partitionClasses) {
            count += classDimensions[partitionClass];
        }
        posts = new int[count];
        // Posts 0 and 1 are the fixed ends; e.g. rangeBits 7 puts post 1 at x = 128.
        posts[1] = 1 << rangeBits;
        count = 2;
        for (int partitionClass : partitionClasses) {
            for (int j = 0; j < classDimensions[partitionClass]; ++j) {
                posts[count++] = VorbisSample.readBits(rangeBits);
            }
        }

        // The shared arrays only grow, so they fit the largest floor built; postY and postUsed are
        // always resized along with postX.
        if (postX == null || postX.length < posts.length) {
            postX = new int[posts.length];
            postY = new int[posts.length];
            postUsed = new boolean[posts.length];
        }
    }

    /**
     * Reads the packet's post values into postX and postY; false when the floor is unused, which
     * makes the block silent.
     */
    final boolean decode() {
        if (VorbisSample.readBit() == 0) {
            return false;
        }

        // Restores header order each packet, since sortPosts reorders postX in place.
        System.arraycopy(posts, 0, postX, 0, posts.length);
        // Width of the end posts' y; e.g. multiplier 2 gives range 128 and ilog(127) = 7 bits.
        int yBits = MathUtil.ilog(ranges[multiplier - 1] - 1);
        postY[0] = VorbisSample.readBits(yBits);
        postY[1] = VorbisSample.readBits(yBits);
        int offset = 2;
        for (int partitionClass : partitionClasses) {
            int dimensions = classDimensions[partitionClass];
            int bits = classSubclasses[partitionClass];
            // The master book's value packs one subclass index per dimension, lowest bits first;
            // with no subclass bits it is 0.
            int value = bits > 0 ? VorbisSample.codebooks[classMasterBooks[partitionClass]].decodeScalar() : 0;
            for (int j = 0; j < dimensions; ++j) {
                // e.g. bits 2 and value 0b1101: the first dimension uses subclass 1, the second
                // subclass 3.
                int book = subclassBooks[partitionClass][value & (1 << bits) - 1];
                value >>>= bits;
                // A subclass without a book gives 0 for that post.
                postY[offset + j] = book >= 0 ? VorbisSample.codebooks[book].decodeScalar() : 0;
            }
            offset += dimensions;
        }
        return true;
    }

    /** Sorts posts lo..hi (inclusive) by x, carrying their y and used flag along. */
    final void sortPosts(int lo, int hi) {
        if (lo >= hi) {
            return;
        }

        // Quicksort with the first post as pivot; posts with equal x end up to its right.
        int pivot = postX[lo];
        int last = lo;
        for (int i = lo + 1; i <= hi; ++i) {
            if (postX[i] < pivot) {
                swap(++last, i);
            }
        }
        swap(lo, last);
        sortPosts(lo, last - 1);
        sortPosts(last + 1, hi);
    }

    private static void swap(int a, int b) {
        int x = postX[a];
        postX[a] = postX[b];
        postX[b] = x;
        int y = postY[a];
        postY[a] = postY[b];
        postY[b] = y;
        boolean used = postUsed[a];
        postUsed[a] = postUsed[b];
        postUsed[b] = used;
    }
}
