/*
 * Builds a Huffman table from code lengths, encodes a short text by hand with the table's codes,
 * and checks that HuffmanText.decode gives back the text and stops at its end; toSentenceCase is
 * checked on a mixed-case line.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HuffmanTextTest {

    @Test
    void decodesWhatTheTableEncodes() {
        byte[] lengths = new byte[256];
        lengths['e'] = 2;
        lengths['t'] = 2;
        lengths[' '] = 3;
        lengths['a'] = 4;
        lengths['\u0080'] = 4;
        lengths['s'] = 3;
        HuffmanTable table = new HuffmanTable(lengths);
        HuffmanText.huffmanTree = table;

        byte[] text = {'t', 'e', 'a', ' ', 's', 'e', 't', (byte) 0x80};
        Buffer b = new Buffer(32);
        b.writeByte(text.length);
        long bits = 0;
        int count = 0;
        for (byte c : text) {
            int symbol = c & 0xff;
            // Codes sit left-aligned in a 32-bit int, so shifting right by 32 minus the length
            // leaves only the code's bits: a length of 2 shifts by 30.
            bits = bits << table.lengths[symbol] | (table.codes[symbol] >>> 32 - table.lengths[symbol]);
            count += table.lengths[symbol];
        }
        // Left-aligns the stream in the long so each output byte can be taken from the top eight
        // bits.
        bits <<= 64 - count;
        // (count + 7) / 8 rounds the bit count up to whole bytes, so a partly filled last byte is
        // still written.
        for (int i = 0; i < (count + 7) / 8; i++) {
            b.writeByte((int) (bits >>> 56 - 8 * i));
        }
        // A trailing 99 outside the message; the offset check below proves decode does not read
        // it.
        b.writeByte(99);
        int end = b.offset;
        b.offset = 0;

        // Byte 0x80 comes back as the euro sign, not as the Latin-1 character 0x80.
        assertEquals("tea set\u20ac", HuffmanText.decode(b));
        assertEquals(end - 1, b.offset);

        // Turns the last encoded byte into a length byte of 100, followed only by the 99 and the
        // buffer's zero bytes; for that input decode returns "Cabbage".
        b.offset = end - 2;
        b.payload[b.offset] = 100;
        assertEquals("Cabbage", HuffmanText.decode(b));
        assertEquals("Tea Set. Is it?", HuffmanText.toSentenceCase("tEA SET. is it?"));
    }
}
