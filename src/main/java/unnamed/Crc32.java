/*
 * Computes the standard reflected CRC-32 of the first length bytes of an array, using a 256-entry
 * table built once in the static initializer.
 */
package unnamed;

public final class Crc32 {

    private static final int[] crcTable;

    public static int checksum(byte[] data, int length) {

        int result = -1;

        for(int offset = 0; offset < length; ++offset) {
            // Masking with 255 keeps only the low byte, so sign extension of a negative data byte
            // does not change the table index.
            result = result >>> 8 ^ crcTable[(result ^ data[offset]) & 255];
        }
        return result ^ -1;
    }
    static {
        // Initialize CRC table
        crcTable = new int[256];

            for(int i = 0; i < 256; ++i) {
                int e = i;

                    // Each entry is its index run through eight shift rounds with the reflected
                    // CRC-32 polynomial.
                    for(int j = 0; j < 8; ++j) {
                        if((e & 1) == 1) {
                            e = e >>> 1 ^ -306674912;
                        } else {
                            e >>>= 1;
                        }
                    }

                    crcTable[i] = e;
                }

            }
    }
