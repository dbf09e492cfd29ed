package unnamed;

/**
 * A residue of the Vorbis I setup header (Vorbis I specification, section 8), read from the static
 * bit reader of {@link VorbisSample}:
 * <pre>
 *   16 bits type (0, 1 or 2), 24 bits begin, 24 bits end, 24 bits partition size - 1,
 *   6 bits classifications - 1, 8 bits class book,
 *   per classification: 3 bits low cascade bits, 1 bit flag, (flag: 5 bits high cascade bits),
 *   per classification, per pass 0..7 whose cascade bit is set: 8 bits book
 * </pre>
 */
public class VorbisResidue {

    int type;
    int begin;
    int end;
    int partitionSize;
    int classCount;
    int classBook;
    /** Book of each class and pass at [class * 8 + pass]; -1 where the pass adds nothing. */
    int[] books;

    VorbisResidue() {
        type = VorbisSample.readBits(16);
        begin = VorbisSample.readBits(24);
        end = VorbisSample.readBits(24);
        // Both are stored minus one: partition size 1..2^24, classes 1..64.
        partitionSize = VorbisSample.readBits(24) + 1;
        classCount = VorbisSample.readBits(6) + 1;
        classBook = VorbisSample.readBits(8);

        int[] cascades = new int[classCount];
        for (int i = 0; i < classCount; ++i) {
            int low = VorbisSample.readBits(3);
            int high = VorbisSample.readBit() != 0 ? VorbisSample.readBits(5) : 0;
            // Bits 0..2 flag passes 0..2 and bits 3..7 passes 3..7; e.g. low 5, high 1 gives
            // 0b1101: passes 0, 2 and 3.
            cascades[i] = high << 3 | low;
        }

        books = new int[classCount * 8];
        for (int i = 0; i < books.length; ++i) {
            // i >> 3 is the class and i & 7 the pass; books are read only for set bits, class by
            // class, pass 0 first.
            books[i] = (cascades[i >> 3] & 1 << (i & 7)) != 0 ? VorbisSample.readBits(8) : -1;
        }
    }
}
