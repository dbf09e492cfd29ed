/*
 * Decodes length-prefixed, Huffman-coded byte strings from a Buffer using the static huffmanTree,
 * which must be set before decode is called. It also formats text in sentence case. The
 * constructor always throws, so only the static methods are used.
 */
package unnamed;

public class HuffmanText {
    public static HuffmanTable huffmanTree;

    HuffmanText() throws Throwable {
        throw new Error();
    }

    private static String decodeHuffman(Buffer packet) {
        try {
            int length = packet.readLength();
            // The decoded length is capped at 32767 bytes.
            if (length > 32767) {
                length = 32767;
            }

            byte[] output = new byte[length];
            int start = packet.offset;
            HuffmanTable table = huffmanTree;
            byte[] input = packet.payload;
            int consumed;
            if (length != 0) {
                int node = 0;
                int outIndex = 0;
                int index = start;
                decoding:
                while (true) {
                    byte current = input[index];
                    // 从最高位到最低位逐位遍历哈夫曼树
                    for (int mask = 0x80; mask != 0; mask >>>= 1) {
                        if ((current & mask) != 0) {
                            node = table.tree[node];
                        } else {
                            ++node;
                        }

                        // A negative entry is a leaf holding ~symbol; the symbol is written out
                        // and the walk restarts at the root. With codes 0, 10, 11, the bits 1 then
                        // 0 lead to symbol 1.
                        int value = table.tree[node];
                        if (value < 0) {
                            output[outIndex++] = (byte) ~value;
                            if (outIndex >= length) {
                                break decoding;
                            }
                            node = 0;
                        }
                    }
                    ++index;
                }
                // consumed counts every input byte touched, including a partly used last one;
                // decoding that ends inside the first byte consumes 1.
                consumed = index + 1 - start;
            } else {
                consumed = 0;
            }

            packet.offset = start + consumed;
            return Strings.fromBytes(output, length);
        } catch (Exception e) {
            // Any failure returns a fixed placeholder, leaving packet.offset unchanged.
            return "Cabbage";
        }
    }

    /**
     * 将字符串重排为句子大小写（首字母大写）
     * @param string 原字符串
     * @return String
     */
    public static String toSentenceCase(String string) {
        int len = string.length();
        char[] chars = new char[len];
        // 0：单词内，1：分隔符之后，2：句首
        int capitalize = 2;

        for(int i = 0; i < len; ++i) {
            char currentChar = string.charAt(i);
            char converted;
            if (capitalize == 0) {
                converted = Character.toLowerCase(currentChar);
                currentChar = converted;
            } else if (capitalize == 2 || Character.isUpperCase(currentChar)) {
                // Title case applies at a sentence start, or after a separator only to letters
                // already in upper case; characters 181 and 402 are left as they are.
                converted = currentChar != 181 && currentChar != 402 ? Character.toTitleCase(currentChar) : currentChar;
                currentChar = converted;
            }

            // Letters switch to the in-word state and sentence punctuation to sentence start.
            // Spaces keep a pending sentence start, and any other character counts as a separator;
            // e.g. "hello. WORLD foo" becomes "Hello. World foo".
            if (Character.isLetter(currentChar)) {
                capitalize = 0;
            } else if (currentChar != '.' && '?' != currentChar && currentChar != '!') {
                if (Character.isSpaceChar(currentChar)) {
                    if (2 != capitalize) {
                        capitalize = 1;
                    }
                } else {
                    capitalize = 1;
                }
            } else {
                capitalize = 2;
            }

            chars[i] = currentChar;
        }

        return new String(chars);
    }

    /**
     * A decoding error gives the placeholder result rather than an exception.
     */
    public static String decode(Buffer packet) {
        return decodeHuffman(packet);
    }
}
