package unnamed;

/**
 * A codebook of the Vorbis I setup header (Vorbis I specification, section 3), read from the
 * static bit reader of {@link VorbisSample}:
 * <pre>
 *   24 bits sync pattern 0x564342, 16 bits dimensions, 24 bits entries, 1 bit ordered
 *   unordered: 1 bit sparse; per entry (sparse: 1 bit used flag, then) 5 bits length - 1
 *   ordered:   5 bits first length - 1; then runs of ilog(entries - current) bits, one per length
 *   4 bits lookup type; types 1 and 2: 32 bits minimum, 32 bits delta (packed floats),
 *     4 bits value bits - 1, 1 bit sequence flag, then the multiplicands of value bits each
 *     (type 1: lookup1_values(entries, dimensions) of them, type 2: entries * dimensions)
 * </pre>
 * Codewords are assigned from the lengths as the specification gives and read one bit at a time,
 * most significant bit of the codeword first.
 */
public class VorbisCodebook {

    int dimensions;
    int entries;
    int[] lengths;
    /** Decode tree: tree[node * 2 + bit] is the next node, or ~entry at a leaf; 0 is unset. */
    int[] tree;
    /** Vector of each entry; null without a lookup table. */
    float[][] vectors;

    VorbisCodebook() {
        VorbisSample.readBits(24);
        dimensions = VorbisSample.readBits(16);
        entries = VorbisSample.readBits(24);
        // Entries left at length 0 are unused (sparse) and get no codeword in the tree.
        lengths = new int[entries];

        if (VorbisSample.readBit() == 0) {
            boolean sparse = VorbisSample.readBit() != 0;
            for (int i = 0; i < entries; ++i) {
                if (!sparse || VorbisSample.readBit() != 0) {
                    lengths[i] = VorbisSample.readBits(5) + 1;
                }
            }
        } else {
            int current = 0;
            int length = VorbisSample.readBits(5) + 1;
            while (current < entries) {
                // Each run's count is only as wide as ilog of the entries still left; counts
                // adding up past entries throw on lengths.
                int count = VorbisSample.readBits(MathUtil.ilog(entries - current));
                for (int i = 0; i < count; ++i) {
                    lengths[current++] = length;
                }
                ++length;
            }
        }

        buildTree();

        int lookupType = VorbisSample.readBits(4);
        if (lookupType != 0) {
            float minimum = VorbisSample.unpackFloat(VorbisSample.readBits(32));
            float delta = VorbisSample.unpackFloat(VorbisSample.readBits(32));
            int valueBits = VorbisSample.readBits(4) + 1;
            boolean sequence = VorbisSample.readBit() != 0;
            int lookupValues = lookupType == 1 ? lookup1Values(entries, dimensions) : entries * dimensions;
            int[] multiplicands = new int[lookupValues];
            for (int i = 0; i < lookupValues; ++i) {
                multiplicands[i] = VorbisSample.readBits(valueBits);
            }

            // Type 1 takes one multiplicand per dimension from the entry's digits in base
            // lookupValues; e.g. lookupValues 3, entry 5 gives offsets 2 (5 % 3), then 1 (5 / 3 %
            // 3).
            vectors = new float[entries][dimensions];
            for (int entry = 0; entry < entries; ++entry) {
                float last = 0.0F;
                int divisor = 1;
                for (int d = 0; d < dimensions; ++d) {
                    int offset = lookupType == 1 ? entry / divisor % lookupValues : entry * dimensions + d;
                    // With the sequence flag each value adds the previous dimension's value, so
                    // the vector is cumulative; without it last stays 0.
                    float value = multiplicands[offset] * delta + minimum + last;
                    vectors[entry][d] = value;
                    if (sequence) {
                        last = value;
                    }
                    divisor *= lookupValues;
                }
            }
        }
    }

    /** The greatest r with r^dimensions not above entries. */
    static int lookup1Values(int entries, int dimensions) {
        // pow on doubles can round either way, so the two loops correct the floor estimate; e.g.
        // entries 81, dimensions 4 gives 3, as 3^4 = 81.
        int r = (int) Math.floor(Math.pow(entries, 1.0D / dimensions));
        while (Math.pow(r + 1, dimensions) <= entries) {
            ++r;
        }
        while (r > 0 && Math.pow(r, dimensions) > entries) {
            --r;
        }
        return r;
    }

    /**
     * Each used entry, in order, takes the lowest free codeword of its length (markers per length
     * track the next free one), and the codeword's path is added to the tree.
     */
    private void buildTree() {
        // A codeword of length L adds at most L - 1 inner nodes, so 1 plus the sum of lengths
        // bounds the node count; each node has two slots.
        int nodes = 1;
        for (int length : lengths) {
            nodes += length;
        }
        tree = new int[nodes * 2];
        int nextNode = 1;
        // marker[L] is the next free codeword of length L; lengths run 1..32, index 0 is not used.
        int[] marker = new int[33];

        for (int entry = 0; entry < entries; ++entry) {
            int length = lengths[entry];
            if (length == 0) {
                continue;
            }

            // The taken codeword is marker[length]; walking towards shorter lengths, an even
            // marker only increments, and the first odd one moves to its parent's next free code.
            int code = marker[length];
            for (int j = length; j > 0; --j) {
                if ((marker[j] & 1) != 0) {
                    marker[j] = j == 1 ? marker[1] + 1 : marker[j - 1] << 1;
                    break;
                }
                ++marker[j];
            }
            // Longer markers that hung below the taken codeword move below the next free one.
            for (int j = length + 1, taken = code; j < 33 && marker[j] >>> 1 == taken; ++j) {
                taken = marker[j];
                marker[j] = marker[j - 1] << 1;
            }

            int node = 0;
            // Bits from the most significant down to bit 1 walk or create inner nodes; bit 0
            // chooses the leaf slot.
            for (int bit = length - 1; bit > 0; --bit) {
                int slot = node * 2 + (code >>> bit & 1);
                if (tree[slot] == 0) {
                    tree[slot] = nextNode++;
                }
                node = tree[slot];
            }
            // Leaves hold ~entry, so entry 0 becomes -1 and every leaf is negative, apart from
            // node indices and the unset 0.
            tree[node * 2 + (code & 1)] = ~entry;
        }
    }

    /** Reads one codeword and returns its entry number. */
    final int decodeScalar() {
        int node = 0;
        while (true) {
            // An unset slot holds 0, which leads back to the root.
            node = tree[node * 2 + VorbisSample.readBit()];
            if (node < 0) {
                return ~node;
            }
        }
    }

    /** Reads one codeword and returns its entry's vector. */
    final float[] decodeVector() {
        // With no lookup table vectors is null and this throws NullPointerException.
        return vectors[decodeScalar()];
    }
}
