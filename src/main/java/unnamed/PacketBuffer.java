package unnamed;

public class PacketBuffer extends LinkNode {

    public static int[] CRC32_TABLE = new int[256];
    public static long[] CRC64_TABLE;
    public byte[] data;
    public int position;

    static {

        int index;
        int bit;
        int crc;
        for (index = 0; index < 256; ++index) {
            crc = index;

            for (bit = 0; bit < 8; ++bit) {
                if (1 == (crc & 1)) {
                    crc = crc >>> 1 ^ -306674912;
                } else {
                    crc >>>= 1;
                }
            }

            CRC32_TABLE[index] = crc;
        }

        CRC64_TABLE = new long[256];

        for (index = 0; index < 256; ++index) {
            long crc64 = (long)index;

            for (bit = 0; bit < 8; ++bit) {
                if (1L == (1L & crc64)) {
                    crc64 = crc64 >>> 1 ^ 0xc96c5795d7870f42L;
                } else {
                    crc64 >>>= 1;
                }
            }

            CRC64_TABLE[index] = crc64;
        }

        CP1252_CHARS = new char[]{
                '\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
                '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000',
                '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
                '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'
        };
    }

    public PacketBuffer(int size) {
        this.data = BufferPool.acquire(size);
        this.position = 0;
    }

    public final void release() {
        if (this.data != null) {
            BufferPool.returnBuffer(data);
        }

        this.data = null;
    }

    public final void writeByte(int value) {
        this.data[++this.position - 1] = (byte)value;
    }

    public final void writeShort(int value) {
        this.data[++this.position - 1] = (byte)(value >> 8);
        this.data[++this.position - 1] = (byte)value;
    }

    public final void writeBytes(byte[] source, int length) {
        for (int index = 0; index < length + 0; ++index) {
            this.data[++this.position - 1] = source[index];
        }
    }

    public final int readUnsignedByte() {
        return this.data[++this.position - 1] & 255;
    }

    public final int readUnsignedShort() {
        this.position += 2;
        return (this.data[this.position - 1] & 255) + ((this.data[this.position - 2] & 255) << 8);
    }

    private int readInt() {
        this.position += 4;
        return ((this.data[this.position - 2] & 255) << 8) + ((this.data[this.position - 4] & 255) << 24) + ((this.data[this.position - 3] & 255) << 16) + (this.data[this.position - 1] & 255);
    }

    public final long readLong() {
        long high = (long)this.readInt() & 4294967295L;
        long low = (long)this.readInt() & 4294967295L;
        return low + (high << 32);
    }

    public final String readString() {
        int start = this.position;

        // skip to the terminating zero byte
        while (this.data[++this.position - 1] != 0) {

        }

        int length;
        if ((length = this.position - start - 1) == 0) {
            return "";
        } else {
            byte[] bytes = this.data;
            int count = 0;
            char[] chars = new char[length];

            for (int index = 0; index < length; ++index) {
                int value;
                if ((value = bytes[start + index] & 255) != 0) {
                    if ((value < 128 || value >= 160 || (value = CP1252_CHARS[value - 128]) != 0)) {
                        chars[count++] = (char)value;
                    } else {
                        chars[count++] = '?';
                    }
                }
            }

            return new String(chars, 0, count);
        }
    }

    public static final char[] CP1252_CHARS;
}
