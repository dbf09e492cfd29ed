package unnamed;

public final class Strings {

    /**
     * Decode the first {@code length} bytes as cp1252 text; zero bytes are skipped
     *
     * @param bytes  the text bytes
     * @param length the number of bytes to decode
     * @return the string
     */
    public static String fromBytes(byte[] bytes, int length) {
        // The Buffer only gives access to decodeCp1252; the same array is passed again as the
        // input.
        return new Buffer(bytes).decodeCp1252(bytes, 0, length);
    }
}
