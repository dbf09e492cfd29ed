/*
 * Checks that CRC-32 yields the standard check value for the ASCII digits 1 to 9. Also checks that
 * the gzip decompressor begins reading at the buffer's current offset rather than at index 0.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;

class ChecksumAndGzipTest {

    @Test
    void crc32IsTheStandardCheckValue() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0xcbf43926, Crc32.checksum(data, data.length));
    }

    @Test
    void gzipUnpacksFromTheBufferOffset() throws Exception {
        byte[] plain = "the quick brown fox, the quick brown fox".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Nine zero bytes come before the gzip stream, so reading from index 0 would find no gzip
        // header; setting offset to 9 below is what lets the unpack succeed.
        bytes.write(new byte[9]);
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(plain);
        }
        Buffer buffer = new Buffer(bytes.toByteArray());
        buffer.offset = 9;
        // The output array has exactly the plain text's length, so a full and correct unpack fills
        // every byte.
        byte[] out = new byte[plain.length];
        GzipDecompressor.INSTANCE.unpack(buffer, out);
        assertArrayEquals(plain, out);
    }
}
