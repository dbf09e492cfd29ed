/*
 * Checks that Buffer reads back exactly what it writes. The cases cover fixed-width and
 * byte-transformed integers, variable-length and smart integers, text in several encodings,
 * bit-level reads and an RSA-encrypted block. Each test fills one Buffer, sets its public offset
 * back to 0 and reads in the same order, so writes and reads must stay paired one for one. The
 * last test only checks that ByteBufferOutputStream takes a 40-byte write without throwing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.util.Properties;
import org.junit.jupiter.api.Test;

class BufferTest {

    @Test
    void numbersRoundTrip() {
        Buffer b = new Buffer(64);
        b.writeByte(-3);
        b.writeShort(-2);
        b.writeShort(40000);
        b.writeMedium(0xabcdef);
        b.writeInt(-123456789);
        b.writeLong(0x0123456789abcdefL);
        b.writeShortLE(0x1234);
        b.writeShortA128(0x4321);
        b.writeShortB128(0x5678);
        b.writeNegatedByte(77);
        b.writeNegatedOffsetByte(200);
        // Recording where writing ended lets the last assertion confirm that the readers together
        // consumed exactly as many bytes as the writers produced.
        int end = b.offset;
        b.offset = 0;
        assertEquals(-3, b.readByte());
        assertEquals(-2, b.readShort());
        // 40000 does not fit a signed short, so it comes back right only through the unsigned
        // reader; read as signed, the same bits would give 40000 - 65536 = -25536.
        assertEquals(40000, b.readUnsignedShort());
        assertEquals(0xabcdef, b.readMedium());
        assertEquals(-123456789, b.readInt());
        // The long is written with writeLong but read with readLongPair, so this pins both to the
        // same byte order.
        assertEquals(0x0123456789abcdefL, b.readLongPair());
        assertEquals(0x1234, b.readUShortLE());
        assertEquals(0x4321, b.readShortOffsetBE());
        assertEquals(0x5678, b.readShortLEOffset());
        assertEquals(77, b.readNegatedByte());
        assertEquals(200, b.readNegOffsetByte());
        assertEquals(end, b.offset);
    }

    @Test
    void varIntsAndSmartsRoundTrip() {
        Buffer b = new Buffer(64);
        // The values sit on both sides of each 7-bit boundary (127/128, 16383/16384,
        // 0x1fffff/0x200000), plus MAX_VALUE and -1.
        int[] values = {0, 127, 128, 16383, 16384, 0x1fffff, 0x200000, Integer.MAX_VALUE, -1};
        for (int v : values) {
            b.writeSmart(v);
        }
        b.writeByte(100);              // one-byte smart
        // With the top bit of the first byte set, readSmartUnsigned takes two bytes and removes
        // 0x8000, so 0x8000 + 30000 reads back as 30000.
        b.writeShort(0x8000 + 30000);  // two-byte smart
        b.writeShort(32767);           // nullable smart meaning none
        b.writeInt(0x80000000 | 70000); // nullable smart too large for two bytes
        b.offset = 0;
        for (int v : values) {
            assertEquals(v, b.readVarInt());
        }
        assertEquals(100, b.readSmartUnsigned());
        assertEquals(30000, b.readSmartUnsigned());
        assertEquals(-1, b.readNullableSmart());
        assertEquals(70000, b.readNullableSmart());
    }

    @Test
    void stringsRoundTrip() {
        // Except for A and é, each character lies in the Windows-1252 range 0x80 to 0x9f, where
        // the code page differs from Latin-1.
        String cp1252 = "A\u20ac\u201a\u0192\u2026\u0160\u0152\u017d\u2122\u0161\u0153\u017e\u0178\u00e9";
        Buffer b = new Buffer(200);
        b.writeStringCp1252NullTerminated(cp1252);
        int cpEnd = b.offset;
        b.writeStringCp1252NullTerminated("\u4e00");
        b.writeString("na\u00efve \u4e16\u754c");
        b.writeStringLine("hello");
        b.offset = 0;
        // Byte 1 is the euro sign, which Windows-1252 places at 0x80. Three bytes before cpEnd is
        // Ÿ at 0x9f, because é and the null terminator follow it.
        assertEquals(0x80, b.payload[1] & 0xff);
        assertEquals(0x9f, b.payload[cpEnd - 3] & 0xff);
        assertEquals(cp1252, b.readStringCp1252NullTerminated());
        // A character with no Windows-1252 byte comes back as '?', so unmappable text is replaced
        // rather than rejected.
        assertEquals("?", b.readStringCp1252NullTerminated());
        assertEquals("na\u00efve \u4e16\u754c", b.readUtf8String());
        assertEquals("hello", b.readLine());

        PacketBuffer p = new PacketBuffer(100);
        // Only the first null-terminated string is copied, so PacketBuffer.readString must decode
        // the same code-page bytes to the same text.
        System.arraycopy(b.payload, 0, p.data, 0, cpEnd);
        assertEquals(cp1252, p.readString());
    }

    @Test
    void bitAccessReadsAcrossBytes() {
        // Bits are read most significant first: 1, then 011, then 0010 from byte 0 joined with 011
        // from byte 1 to make the 7-bit value, then the five 1s left in byte 1.
        Buffer b = new Buffer(new byte[] {(byte) 0b10110010, (byte) 0b01111111, 0x12, 0x34, 0x56, 0x78, 9});
        b.beginBitAccess();
        assertEquals(0b1, b.readBits(1));
        assertEquals(0b011, b.readBits(3));
        assertEquals(0b0010011, b.readBits(7));
        assertEquals(0b11111, b.readBits(5));
        assertEquals(0x12345678, b.readBits(32));
        assertEquals(0, b.readBits(1));
        b.endBitAccess();
        // Only the top bit of byte 6 was read, yet endBitAccess moves offset past that byte to 7,
        // rounding the bit position up to a whole byte.
        assertEquals(7, b.offset);
    }

    @Test
    void rsaBlockDecryptsWithTheStandInServerKey() throws Exception {
        Properties key = new Properties();
        // The path is relative to the working directory, so the test must run from the directory
        // that holds stubs.
        try (FileInputStream in = new FileInputStream("stubs/rsa-private.properties")) {
            key.load(in);
        }
        byte[] block = {10, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        Buffer b = new Buffer(200);
        for (byte v : block) {
            b.writeByte(v);
        }
        // The reads below show the layout encryptRsa leaves at the start of the buffer: a length
        // byte followed by that many ciphertext bytes.
        b.encryptRsa();
        b.offset = 0;
        byte[] encrypted = new byte[b.readUnsignedByte()];
        b.readBytes(encrypted, encrypted.length);
        // Raising the ciphertext to the private exponent modulo the modulus undoes the encryption.
        // toByteArray returns the block unchanged because its first byte, 10, is positive and
        // non-zero, so no sign byte is added and no leading zero is lost.
        byte[] plain = new BigInteger(encrypted)
                .modPow(new BigInteger(key.getProperty("exponent")), new BigInteger(key.getProperty("modulus")))
                .toByteArray();
        assertArrayEquals(block, plain);
    }

    @Test
    void byteBufferOutputStreamTakesMoreThanSixteenBytes() throws Exception {
        // There is no assertion: the test passes if the write returns without an exception.
        new ByteBufferOutputStream().write(new byte[40]);
    }
}
