package unnamed;

/**
 * bzip2 for {@link FileArchive}, over {@link Bzip2Decoder}: the input is a bzip2 stream without its
 * "BZh1" magic, as in compression 1 of {@link Archive} containers.
 */
public final class Decompressor {

    private Decompressor() {
    }

    /** Inflates {@code length} bytes of {@code input} from {@code offset} into {@code output[0..outLen)}. */
    public static int decompress(byte[] output, int outLen, byte[] input, int length, int offset) {
        // Bzip2Decoder reads from byte 9.
        byte[] stream = new byte[9 + length];
        // The input is copied from offset, so the caller's array is left as it is and any header
        // before offset is skipped.
        System.arraycopy(input, offset, stream, 9, length);
        return Bzip2Decoder.decompress(output, outLen, stream);
    }
}
