package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Properties;

import net.runelite.rs.api.RSBuffer;

public final class Buffer extends Node implements RSBuffer {

    private static final int[] bitMasks = {
            0, 0x1, 0x3, 0x7, 0xf, 0x1f, 0x3f, 0x7f, 0xff,
            0x1ff, 0x3ff, 0x7ff, 0xfff, 0x1fff, 0x3fff, 0x7fff, 0xffff,
            0x1ffff, 0x3ffff, 0x7ffff, 0xfffff, 0x1fffff, 0x3fffff, 0x7fffff, 0xffffff,
            0x1ffffff, 0x3ffffff, 0x7ffffff, 0xfffffff, 0x1fffffff, 0x3fffffff, 0x7fffffff, -1
    };

    /**
     * The RSA modulus in decimal, from the {@code rsa.modulus} setting of client.properties. It is
     * parsed only by {@link #encryptRsa()}, so a blank or missing setting cannot stop the class loading.
     */
    public static final String rsaModulus = readSetting("rsa.modulus");

    public static final BigInteger rsaExponent = new BigInteger(
            "65537");



    private static final char[] emptyChars = {
    };
    public IsaacRandom cipher;
    public byte[] payload;
    public int offset;
    /**
     * Number of arrays held in smallPool
     */
    public static int smallPoolSize;
    /**
     * Number of arrays held in mediumPool
     */
    public static int mediumPoolSize;
    /**
     * Number of arrays held in largePool
     */
    public static int largePoolSize;
    /**
     * Small reusable byte array buffers
     */
    public static final byte[][] smallPool = new byte[1000][];
    /**
     * Medium reusable byte array buffers
     */
    public static final byte[][] mediumPool = new byte[250][];
    /**
     * Large reusable byte array buffers
     */
    public static final byte[][] largePool = new byte[50][];
    public final char[] cp1252Table = {
            '\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
            '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000',
            '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
            '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'
    };

    /** The value of key in the client's settings file (client.properties), trimmed; "" when it has none. */
    public static String readSetting(String key) {
        Properties settings = new Properties();
        try (InputStream in = Buffer.class.getResourceAsStream("/client.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return settings.getProperty(key, "").trim();
    }

    /**
     * Create new instance
     *
     * @param size of the buffer
     */
    public Buffer(int size) {
        payload = acquireBuffer(size);
        offset = 0;
    }

    private static synchronized byte[] acquireBuffer(int size) {
        if (size == 100 && smallPoolSize > 0) {
            byte[] buf = smallPool[--smallPoolSize];
            smallPool[smallPoolSize] = null;
            return buf;
        }
        if (size == 5000 && mediumPoolSize > 0) {
            byte[] buf = mediumPool[--mediumPoolSize];
            mediumPool[mediumPoolSize] = null;
            return buf;
        }
        if (size == 30_000 && largePoolSize > 0) {
            byte[] buf = largePool[--largePoolSize];
            largePool[largePoolSize] = null;
            return buf;
        }
        return new byte[size];
    }


    /**
     * Write a UTF-8 string, preceded by a zero byte and its variable-length byte count
     *
     * @param value the string
     */
    public final void writeString(CharSequence value) {
        int length = value.length();
        int byteCount = 0;

        for (int index = 0; index < length; index++) {
            char ch = value.charAt(index);
            if (ch <= 127) {
                byteCount++;
            } else if (ch <= 2047) {
                byteCount += 2;
            } else {
                byteCount += 3;
            }
        }

        payload[++offset - 1] = 0;
        writeSmart(byteCount);
        int offset = this.offset;
        {
            byte[] bs = payload;
            int start = this.offset;
            int end = value.length();
            int offset2 = start;
            for (int index = 0; index < end; index++) {
                final char ch = value.charAt(index);
                if (ch <= 0x7f) {
                    bs[offset2++] = (byte) ch;
                } else if (ch <= 0x7ff) {
                    bs[offset2++] = (byte) (0xc0 | (ch >> 6));
                    bs[offset2++] = (byte) (0x80 | (ch & 0x3f));
                } else {
                    bs[offset2++] = (byte) (0xe0 | (ch >> 12));
                    bs[offset2++] = (byte) (0x80 | ((ch >> 6) & 0x3f));
                    bs[offset2++] = (byte) (0x80 | (ch & 0x3f));
                }
            }
            this.offset = offset + (offset2 - start);
        }
    }


    /**
     * Write an integer in a variable-length form
     *
     * @param value the integer value
     */
    public final void writeSmart(int value) {
        {
            if ((value & ~0x7f) != 0) {
                if ((value & ~0x3fff) != 0) {
                    if ((value & ~0x1fffff) != 0) {
                        if ((value & 0xf0000000) != 0) {
                            writeByte((value >>> 28) | 0x80);
                        }
                        writeByte((value >>> 21) | 0x80);
                    }
                    writeByte((value >>> 14) | 0x80);
                }
                writeByte((value >>> 7) | 0x80);
            }
            writeByte(value & 0x7f);
        }
    }


    /**
     * Read an integer or -1 using the variable-length scheme
     *
     * @return the integer or -1
     */
    public final int readNullableSmart() {
        if ((payload[offset] & 0xff) >= 128) {
            return readInt() & 0x7fffffff;
        }

        int value = readUShort();
        return value == 32767 ? -1 : value;
    }


    public static ParamMap readParams(Buffer s, ParamMap map_holder) {
        int height_dif = s.readUnsignedByte();

        if (map_holder == null) {
            // capacity rounded up to the next power of two
            int capacity = height_dif - 1;
            capacity |= capacity >>> 1;
            capacity |= capacity >>> 2;
            capacity |= capacity >>> 4;
            capacity |= capacity >>> 8;
            capacity |= capacity >>> 16;
            map_holder = new ParamMap(capacity + 1);
        }

        for (int index = 0; height_dif > index; index++) {
            boolean string = s.readUnsignedByte() == 1;
            int key = s.readMediumMixed();
            LinkedNode value = string ? new ObjectNode(s.readStringCp1252NullTerminated()) : new IntegerNode(s.readInt());
            map_holder.insertNode(value, key);
        }
        return map_holder;
    }

    /**
     * Read a variable-size integer
     *
     * @return the integer value
     */
    public final int readVarInt() {
        int value = 0;
        byte subValue;
        for (subValue = payload[++offset - 1]; subValue < 0; subValue = payload[++offset - 1]) {
            value = (value | subValue & 127) << 7;
        }
        return value | subValue;
    }

    public final String readUtf8String() {
        if (payload[++offset - 1] != 0) {
            throw new IllegalStateException("");
        }

        int length = readVarInt();
        if (this.offset + length > payload.length) {
            throw new IllegalStateException("");
        }

        byte[] bytes = payload;
        int start = offset;
        char[] cs = new char[length];

        int len = 0;
        int offset = start;
        int end = start + length;

        while (offset < end) {
            int c = bytes[offset++] & 0xff;

            if (c < 0x80) {
                if (c == 0) {
                    c = 0xfffd;
                }
            } else if (c >= 0xc0) {
                if (c < 0xe0) {
                    if (offset < end && (bytes[offset] & 0xc0) == 0x80) {
                        c = ((c & 0x1f) << 0x6) | (bytes[offset++] & 0x3f);
                        if (c < 0x80) {
                            c = 0xfffd;
                        }
                    } else {
                        c = 0xfffd;
                    }
                } else if (c < 0xf0) {
                    if (offset + 1 < end && (bytes[offset] & 0xc0) == 0x80 &&
                            (bytes[offset + 1] & 0xc0) == 0x80) {
                        c = ((c & 0xf) << 0xc) |
                                ((bytes[offset++] & 0x3f) << 0x6) |
                                (bytes[offset++] & 0x3f);
                        if (c < 0x800) {
                            c = 0xfffd;
                        }
                    } else {
                        c = 0xfffd;
                    }
                } else if (c < 0xf8) {
                    if (offset + 2 < end && (bytes[offset] & 0xc0) == 0x80 &&
                            (bytes[offset + 1] & 0xc0) == 0x80 &&
                            (bytes[offset + 2] & 0xc0) == 0x80) {
                        c = ((c & 0x7) << 0x12) |
                                ((bytes[offset++] & 0x3f) << 0xc) |
                                ((bytes[offset++] & 0x3f) << 0x6) |
                                (bytes[offset++] & 0x3f);
                        if (c < 0x10000 || c > 0x10ffff) {
                            c = 0xfffd;
                        } else {
                            c = 0xfffd;
                        }
                    } else {
                        c = 0xfffd;
                    }
                } else {
                    c = 0xfffd;
                }
            } else {
                c = 0xfffd;
            }

            cs[len++] = (char) c;
        }

        String value = new String(cs, 0, len);
        this.offset += length;
        return value;
    }

    public Buffer(byte[] payload) {
        this.payload = payload;
        offset = 0;
    }


    /**
     * Read an unsigned short, or a 31-bit integer when the first byte has its high bit set
     *
     * @return the integer value
     */
    public final int readBigSmart() {
        if (payload[offset] < 0) {
            return readInt() & 0x7fffffff;
        }
        return readUShort();
    }

    public final int readUShort() {
        offset += 2;
        return payload[offset - 1] & 0xFF | (payload[offset - 2] & 0xFF) << 8;
    }

    /**
     * Decrypts the buffer using the XTEA cipher.
     *
     * @param keys   The XTEA keys.
     * @param length The length of the data, including the 5 leading bytes that are skipped.
     */
    public final void decryptXtea(int[] keys, int length) {
        int offset = this.offset;
        this.offset = 5;
        length = (length - 5) / 8;
        for (int i = 0; i < length; i++) {
            int a = readInt();
            int l = readInt();
            int sum = -957401312;
            int rounds = 32;
            while (rounds-- > 0) {
                l -= a + (a << 4 ^ a >>> 5) ^ keys[sum >>> 11 & 3] + sum;
                sum -= -1640531527;
                a -= l + (l << 4 ^ l >>> 5) ^ sum + keys[sum & 3];
            }
            this.offset -= 8;
            writeInt(a);
            writeInt(l);
        }
        this.offset = offset;
    }


    /**
     * Read a signed big-endian short
     *
     * @return the integer value
     */
    public final int readSignedShortBE() {
        offset += 2;
        int value = ((payload[offset - 2] & 0xff) << 8) + (payload[offset - 1] & 0xff);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }


    /**
     * Create with an ISAAC cipher
     *
     * @param size   size of the buffer
     * @param cipher ISAAC cipher
     * @return new buffer using the cipher
     */
    public static Buffer createWithCipher(int size, IsaacRandom cipher) {
        Buffer buffer = new Buffer(new byte[size]);
        buffer.payload = new byte[size];
        buffer.cipher = cipher;
        return buffer;
    }

    /**
     * Read a large smart integer
     *
     * @return the integer value
     */
    public final int readLargeSmart() {
        int value = 0;
        int largeVal;
        for (largeVal = readSmartUnsigned(); largeVal == 32767; largeVal = readSmartUnsigned()) {
            value += 32767;
        }
        return value + largeVal;
    }


    /**
     * Read a smart integer or short
     *
     * @return the integer value
     */
    public final int readSmartOrShort() {
        if ((payload[offset] & 0xff) < 128) {
            return readUnsignedByte();
        }
        return readUnsignedShort() - 32768;
    }

    public final int readSmartUnsigned() {
        if ((payload[offset] & 0xff) < 128) {
            return readUnsignedByte();
        }
        return readUnsignedShort() - 32768;
    }


    /**
     * Read a smart integer
     *
     * @return the integer value
     */
    public final int readSmartSigned() {
        if ((payload[offset] & 0xff) < 128) {
            return readUByte();
        }
        return readUShortAlt() - 32768;
    }


    /**
     * Get unsigned integer
     *
     * @return the unsigned integer value
     */
    public final int readUByte() {
        return payload[++offset - 1] & 0xff;
    }


    public final int readUShortAlt() {
        offset += 2;
        return (payload[offset - 1] & 0xff) + ((payload[offset - 2] & 0xff) << 8);
    }

    /**
     * Read a simple string, one delimited by 0's
     *
     * @return the string read from the buffer
     */
    public final String readStringZero() {
        int start = offset;
        while (payload[offset++] != 0) ;
        return new String(payload, start, offset - start - 1);
    }


    /**
     * Write byte + decryption key
     *
     * @param value byte to be written
     */
    public final void writeKeyedByte(int value) {
        payload[offset++] = (byte) (value + cipher.nextInt());
    }

    @Override
    public final byte[] getPayload() {
        return this.payload;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Write a byte
     *
     * @param value byte to be written
     */
    @Override
    public final void writeByte(int value) {
        payload[offset++] = (byte) value;
    }

    /**
     * Write a short
     *
     * @param value short to be written
     */
    @Override
    public final void writeShort(int value) {
        payload[offset++] = (byte) (value >> 8);
        payload[offset++] = (byte) value;
    }

    /**
     * Write a medium
     *
     * @param value medium to be written
     */
    @Override
    public final void writeMedium(int value) {
        payload[++offset - 1] = (byte) (value >> 16);
        payload[++offset - 1] = (byte) (value >> 8);
        payload[++offset - 1] = (byte) value;
    }

    /**
     * Write an integer
     *
     * @param value integer to be written
     */
    @Override
    public final void writeInt(int value) {
        payload[offset++] = (byte) (value >> 24);
        payload[offset++] = (byte) (value >> 16);
        payload[offset++] = (byte) (value >> 8);
        payload[offset++] = (byte) value;
    }


    /**
     * Write a long
     *
     * @param value long to be written
     */
    @Override
    public final void writeLong(long value) {
        try {
            payload[offset++] = (byte) (int) (value >> 56);
            payload[offset++] = (byte) (int) (value >> 48);
            payload[offset++] = (byte) (int) (value >> 40);
            payload[offset++] = (byte) (int) (value >> 32);
            payload[offset++] = (byte) (int) (value >> 24);
            payload[offset++] = (byte) (int) (value >> 16);
            payload[offset++] = (byte) (int) (value >> 8);
            payload[offset++] = (byte) (int) value;
        } catch (RuntimeException runtimeexception) {
            System.out.println((new StringBuilder(""))
                    .append(value)
                    .append(", ")
                    .append(runtimeexception)
                    .toString());
            throw new RuntimeException();
        }
    }

    /**
     * Write a cp1252 string followed by a zero byte; a char cp1252 lacks is written as '?'
     *
     * @param str the string
     */
    @Override
    public final void writeStringCp1252NullTerminated(String str) {
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            int value = ch;
            if ((ch == 0 || ch >= 128) && (ch < 160 || ch > 255)) {
                value = 63;
                for (int j = 0; j < cp1252Table.length; j++) {
                    if (cp1252Table[j] == ch) {
                        value = 128 + j;
                        break;
                    }
                }
            }
            payload[offset++] = (byte) value;
        }
        payload[offset++] = 0;
    }

    public final void writeStringLine(String str) {
        if (str == null) {
            str = "";
        }
        System.arraycopy(str.getBytes(), 0, payload, offset, str.length());
        offset += str.length();
        payload[offset++] = 10;
    }

    private void writeBytes(byte src[], int count) {
        for (int i = 0; i < 0 + count; i++)
            payload[offset++] = src[i];
    }

    /**
     * Store a count in the byte preceding the last {@code count} written bytes
     *
     * @param count number of bytes written after the length byte
     */
    public final void writeBackwards(int count) {
        payload[(offset - count) - 1] = (byte) count;
    }

    /**
     * Read a signed smart value
     *
     * @return the value
     */
    public final int readSmartOffset() {
        if ((payload[offset] & 0xff) < 128) {
            return readUnsignedByte() - 64;
        }
        return readUnsignedShort() - 49152;
    }

    public final byte readSignedByte() {
        return payload[offset++];
    }

    @Override
    public final byte readByte() {
        return payload[++offset - 1];
    }

    @Override
    public final int readUnsignedShort() {
        offset += 2;
        return ((payload[offset - 1] & 0xFF)) + ((payload[offset - 2] & 0xFF) << 8);
    }

    public final int readUShortLEAlt() {
        offset += 2;
        return ((payload[offset - 2] & 0xFF)) + ((payload[offset - 1] & 0xFF) << 8);
    }

    @Override
    public final int readShort() {
        offset += 2;
        int i = ((payload[offset - 2] & 0xFF) << 8) + (payload[offset - 1] & 0xFF);
        if (i > 60000) {
            i = -65536 + i;
        }
        return i;
    }

    /**
     * Get medium
     *
     * @return medium
     */
    public final int readMedium() {
        offset += 3;
        return ((payload[offset - 3] & 0xFF) << 16) + ((payload[offset - 2] & 0xFF) << 8) + (payload[offset - 1] & 0xFF);
    }


    /**
     * Get integer
     *
     * @return the integer value
     */
    @Override
    public final int readInt() {
        offset += 4;
        return ((payload[offset - 3] & 255) << 16) + (payload[offset - 1] & 255) + ((payload[offset - 2] & 255) << 8) + ((payload[offset - 4] & 255) << 24);
    }


    /**
     * Get mixed-endian medium
     *
     * @return medium
     */
    public final int readMediumMixed() {
        offset += 3;
        return ((payload[offset - 3] & 0xFF) << 16) + (payload[offset - 1] & 0xFF) + ((payload[offset - 2] & 0xFF) << 8);
    }


    /**
     * Get a long made of two integers
     *
     * @return the long value
     */
    public final long readLongPair() {
        return ((readInt() & 0xffffffffL) << 32) + (readInt() & 0xffffffffL);
    }

    /**
     * Read a simple string
     *
     * @return the string read from the buffer
     */
    public final String readLine() {
        int offsetStart = offset;
        while (payload[offset++] != 10) ;
        return new String(payload, offsetStart, (offset - offsetStart) - 1);
    }


    /**
     * Get cp1252 encoded string
     *
     * @return the string
     */
    @Override
    public final String readStringCp1252NullTerminated() {
        int offsetStart = offset;
        while (payload[++offset - 1] != 0) ;
        int length = (offset - offsetStart) - 1;
        if (length == 0) {
            return "";
        }
        return decodeCp1252(payload, offsetStart, length);
    }


    /**
     * Decode the cp1252 string
     *
     * @param src    the string
     * @param offset the offset to start at
     * @param len    the length of the string to handle
     * @return the string
     */
    public final String decodeCp1252(byte[] src, int offset, int len) {
        char out_src[] = new char[len];
        int off_dst = 0;
        for (int i = 0; i < len; i++) {
            int ch = src[i + offset] & 0xff;
            if (ch != 0) {
                if (ch >= 128 && ch < 160) {
                    ch = cp1252Table[ch - 128];
                    if (ch == 0)
                        ch = 63;
                }
                out_src[off_dst++] = (char) ch;
            }
        }
        return new String(out_src, 0, off_dst);
    }


    /**
     * Read bytes into array
     *
     * @param dst byte array being read into
     * @param len length to read into
     */
    public final void readBytes(byte[] dst, int len) {
        for (int i = 0; i < len + 0; i++) {
            dst[i] = payload[++offset - 1];
        }
    }

    /**
     * Reads bytes sequentially into the given array
     *
     * @param length The number of bytes to read
     * @param data   The array being read into
     */
    public final void readBytesInto(int length, byte[] data) {
        for (int i = 0; i < 0 + length; i++)
            data[i] = payload[offset++];
    }

    /**
     * The current bit position
     */
    public int bitOffset;

    /**
     * Start creating bits
     */
    public final void beginBitAccess() {
        bitOffset = offset * 8;
    }

    /**
     * Read a stream of bits
     *
     * @param bitCount the number of bits to read
     * @return the bits
     */
    public final int readBits(int bitCount) {
        int byteIndex = this.bitOffset >> 3;
        int bitsLeft = 8 - (this.bitOffset & 7);
        int value = 0;
        this.bitOffset += bitCount;
        for (; bitCount > bitsLeft; bitsLeft = 8) {
            value += (payload[byteIndex++] & bitMasks[bitsLeft]) << (bitCount - bitsLeft);
            bitCount -= bitsLeft;
        }
        if (bitCount == bitsLeft) {
            value += payload[byteIndex] & bitMasks[bitsLeft];
        } else {
            value += (payload[byteIndex] >> (bitsLeft - bitCount)) & bitMasks[bitCount];
        }
        return value;
    }

    /**
     * End creating bits
     */
    public final void endBitAccess() {
        offset = (bitOffset + 7) / 8;
    }

    public final void writeNegatedByte(int i) {
        payload[offset++] = (byte) (-i);
    }

    public final void writeNegatedOffsetByte(int value) {
        payload[offset++] = (byte) (128 - value);
    }

    public final int readByteSub128() {
        return payload[offset++] - 128 & 0xff;
    }

    public final int readNegatedByte() {
        return -payload[offset++] & 0xff;
    }

    public final boolean readBoolean() {
        return (readUnsignedByte() & 1) == 1;
    }

    @Override
    public final int readUnsignedByte() {
        return payload[offset++] & 0xff;
    }

    public final int readNegOffsetByte() {
        return 128 - payload[offset++] & 0xff;
    }


    public final byte readNegatedSignedByte() {
        return (byte) -payload[offset++];
    }

    public final byte readSignedByteOffset() {
        return (byte) (128 - payload[offset++]);
    }


    /**
     * Write a short in little-endian order
     *
     * @param value short to be written
     */
    public final void writeShortLE(int value) {
        payload[offset++] = (byte) value;
        payload[offset++] = (byte) (value >> 8);
    }

    public final void writeShortA128(int value) {
        payload[offset++] = (byte) (value >> 8);
        payload[offset++] = (byte) (value + 128);
    }

    public final void writeShortB128(int value) {
        payload[offset++] = (byte) (value + 128);
        payload[offset++] = (byte) (value >> 8);
    }

    public final int readUShortLE() {
        offset += 2;
        return ((payload[offset - 1] & 0xff) << 8) + (payload[offset - 2] & 0xff);
    }

    public final int readShortOffsetBE() {
        offset += 2;
        return ((payload[offset - 2] & 0xff) << 8) + (payload[offset - 1] - 128 & 0xff);
    }

    public final int readShortLEOffset() {
        offset += 2;
        return ((payload[offset - 1] & 0xff) << 8) + (payload[offset - 2] - 128 & 0xff);
    }

    public final int readByteOffset() {
        return payload[++offset - 1] - 128 & 0xff;
    }

    public final int readSignedShortOffsetLE() {
        offset += 2;
        int i = ((payload[offset - 1] & 0xff) << 8) + (payload[offset - 2] - 128 & 0xff);
        if (i > 32767) {
            i -= 65536;
        }
        return i;
    }

    public final int readIntMixedA() {
        offset += 4;
        return ((payload[offset - 2] & 0xFF) << 24) + ((payload[offset - 1] & 0xFF) << 16) + ((payload[offset - 4] & 0xFF) << 8) + (payload[offset - 3] & 0xFF);
    }

    public final int readIntMixedB() {
        offset += 4;
        return ((payload[offset - 3] & 0xFF) << 24) + ((payload[offset - 4] & 0xFF) << 16) + ((payload[offset - 1] & 0xFF) << 8) + (payload[offset - 2] & 0xFF);
    }

    public final void writeBytesReversed(byte src[], int count) {
        for (int i = (0 + count) - 1; i >= 0; i--) {
            payload[offset++] = (byte) (src[i] + 128);
        }
    }

    private void readBytesCopy(int len, byte dst[]) {
        for (int i = 0; i < 0 + len; i++) {
            dst[i] = payload[offset++];
        }
    }

    public final int readSignedShortAlt() {
        offset += 2;
        int value = (payload[offset - 1] & 0xFF) + ((payload[offset - 2] & 0xFF) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    public final void encryptRsa() {
        int endOffset = offset;
        this.offset = 0;
        byte[] slice = new byte[endOffset];
        readBytesCopy(endOffset, slice);
        byte[] encryptedData = new BigInteger(slice).modPow(rsaExponent,
                new BigInteger(rsaModulus)).toByteArray();
        this.offset = 0;
        writeByte(encryptedData.length);
        writeBytes(encryptedData, encryptedData.length);
    }

    public static ParamMap readParamMap(Buffer s, ParamMap map_holder) {
        return readParams(s, map_holder);
    }

    public final int readSmart() {
        return readUnsignedShort();
    }

    public final int getUShort() {
        return readUnsignedShort();
    }

    public final int getShort() {
        return readSignedShortBE();
    }

    public final byte getByte() {
        return readByte();
    }

    public final int getMedium() {
        return readMedium();
    }

    public final int getNullableSmart() {
        return readNullableSmart();
    }

    public final int readNullableLargeSmart() {
        return readNullableSmart();
    }

    public final int readLength() {
        return readSmartUnsigned();
    }

    public final void writeVarInt(int value) {
        writeSmart(value);
    }

    public final String readString() {
        return readStringCp1252NullTerminated();
    }

}
