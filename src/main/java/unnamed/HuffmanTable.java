/*
 * Turns per-symbol code lengths (index is the symbol, 0 means unused) into left-aligned 32-bit
 * codes and a flat decoding tree. In the tree, a 0 bit moves from node n to n+1 and a 1 bit jumps
 * to the index stored at tree[n]. A leaf holds ~symbol, which is always negative.
 */
package unnamed;

public class HuffmanTable {

    byte[] lengths;
    int[] codes;
    int[] tree;

    public HuffmanTable(byte[] root) {
        int count = root.length;
        this.codes = new int[count];
        this.lengths = root;

        int symbol;
        // nextCodes[len] is the next unused code of that length, left-aligned so that its lowest
        // code bit is 1 << (32 - len).
        int[] nextCodes = new int[33];
        this.tree = new int[8];
        int nextNode = 0;

        for(symbol = 0; symbol < count; ++symbol) {
            byte bitLength = root[symbol];
            if (bitLength != 0) {
                int bitMask = 1 << 32 - bitLength;
                int code = nextCodes[bitLength];
                this.codes[symbol] = code;
                int next;
                // Taking a code whose last bit is 0 leaves its sibling, which ends in 1, as the
                // next code, and shorter lengths that were waiting on this code move on too.
                // Lengths 1, 2, 2 give codes 0, 10 and 11.
                if ((code & bitMask) == 0) {
                    next = code | bitMask;

                    int shorter;
                    for(shorter = bitLength - 1; shorter > 0; --shorter) {
                        int shorterCode = nextCodes[shorter];
                        if (code != shorterCode) {
                            break;
                        }

                        bitMask = 1 << 32 - shorter;
                        if ((shorterCode & bitMask) != 0) {
                            nextCodes[shorter] = nextCodes[shorter - 1];
                            break;
                        }

                        nextCodes[shorter] = shorterCode | bitMask;
                    }
                } else {
                    next = nextCodes[bitLength - 1];
                }

                nextCodes[bitLength] = next;

                // Longer lengths that were waiting on this code now start after its sibling.
                for(int longer = bitLength + 1; longer <= 32; ++longer) {
                    if (code == nextCodes[longer]) {
                        nextCodes[longer] = next;
                    }
                }

                next = 0;

                for(int bit = 0; bit < bitLength; ++bit) {
                    if ((code & -2147483648 >>> bit) != 0) {
                        // Index 0 is the root and never a child, so 0 marks a 1-branch not yet
                        // assigned; it gets the first free index.
                        if (this.tree[next] == 0) {
                            this.tree[next] = nextNode;
                        }

                        next = this.tree[next];
                    } else {
                        ++next;
                    }

                    if (next >= this.tree.length) {
                        int[] grown = new int[this.tree.length * 2];

                        for(int j = 0; j < this.tree.length; ++j) {
                            grown[j] = this.tree[j];
                        }

                        this.tree = grown;
                    }
                }

                this.tree[next] = ~symbol;
                if (next >= nextNode) {
                    nextNode = next + 1;
                }
            }
        }
    }
}
