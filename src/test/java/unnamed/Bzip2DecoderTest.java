/*
 * Checks the bzip2 decoder against streams made by Commons Compress, and the Crc32 helper against
 * java.util.zip.CRC32.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.CRC32;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class Bzip2DecoderTest
{
    /** A bzip2 stream as the decoder reads it: nine bytes before the first block, and no "BZh" header. */
    private static byte[] container(byte[] plain) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Block size 1 means blocks of 100k, so the 250,000-byte input spans several blocks.
        try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(out, 1))
        {
            bz.write(plain);
        }
        byte[] stream = out.toByteArray();
        // Drops the four-byte BZh1 header and adds nine leading bytes, left at zero, that the
        // decoder skips.
        byte[] input = new byte[9 + stream.length - 4];
        System.arraycopy(stream, 4, input, 9, stream.length - 4);
        return input;
    }

    @Test
    void decodesWhatALibraryCompressed() throws IOException
    {
        byte[] plain = new byte[250_000];
        // A fixed seed gives the same data on every run, and drawing from one phrase's 20
        // characters gives input that compresses well yet varies.
        Random random = new Random(7);
        for (int i = 0; i < plain.length; i++)
        {
            plain[i] = (byte) "the quick brown fox ".charAt(random.nextInt(20));
        }
        byte[] output = new byte[plain.length];
        assertEquals(plain.length, Bzip2Decoder.decompress(output, plain.length, container(plain)));
        assertArrayEquals(plain, output);

        // A second decode checks that nothing left from the first stream affects the next one.
        byte[] small = "a short second stream".getBytes(StandardCharsets.US_ASCII);
        byte[] second = new byte[small.length];
        Bzip2Decoder.decompress(second, small.length, container(small));
        assertArrayEquals(small, second);
    }

    @Test
    void crcMatchesTheJdk()
    {
        // The 25-byte text is padded with zeros to 40 bytes and only the first 30 are summed, so
        // the length argument must bound the checksum.
        byte[] data = Arrays.copyOf("checksum of a cache group".getBytes(StandardCharsets.US_ASCII), 40);
        CRC32 jdk = new CRC32();
        jdk.update(data, 0, 30);
        // The JDK value is a long holding 32 bits; the cast compares it as a signed int.
        assertEquals((int) jdk.getValue(), Crc32.checksum(data, 30));
    }
}
