/*
 * Holds the working state of a bzip2 decode: bit-reader position and buffer, output position and
 * space left, per-block symbol maps, selectors, Huffman tables, the move-to-front list and the
 * inverse-transform cursor. Bzip2Decoder keeps one instance and rewrites its fields for each call
 * and each block.
 */
package unnamed;

public final class Bzip2State {
    final int maxAlphaSize = 258;

    final int groupSize = 50;

    final int maxSelectors = 18002;

    final int mtfSize = 4096;

    final int maxGroups = 6;

    final int groupRange = 16;


    byte[] input;


    int inputPos;


    int bitBuffer;


    int bitCount;


    int inputWraps;


    int totalRead;


    byte[] output;


    int outPos;


    int outLen;


    int blockSizeMax;


    int origPtr;


    boolean[] inUse16;


    boolean[] inUse;


    byte[] seqToUnseq;


    byte[] selectorMtf;


    byte[] mtf;


    int numInUse;


    int[] mtfBase;


    byte[] selectors;


    byte[][] codeLengths;


    int[] minLens;


    int[][] base;


    int[][] limit;


    int[][] perm;


    int[] byteCounts;


    int[] cumulative;


    byte outByte;


    int nblock;


    int runCount;


    int tIndex;


    int prevByte;


    int tPos;

    /**
     * Arrays are sized for the format's limits: 18002 selectors, 6 groups of up to 258 symbols, a
     * 4096-slot move-to-front buffer, and 257 cumulative counts so that index 256 is valid.
     */
    Bzip2State() {
        this.inUse16 = new boolean[16];
        this.inUse = new boolean[256];
        this.seqToUnseq = new byte[256];
        this.selectorMtf = new byte[18002];
        this.mtf = new byte[4096];
        this.selectors = new byte[18002];
        this.codeLengths = new byte[6][258];
        this.minLens = new int[6];
        this.byteCounts = new int[256];
        this.cumulative = new int[257];
        this.mtfBase = new int[16];
        this.limit = new int[6][258];
        this.base = new int[6][258];
        this.perm = new int[6][258];
        this.inputPos = 0;
        this.outPos = 0;
    }
}
