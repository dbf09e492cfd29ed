/*
 * Decompresses a bzip2 stream held in a byte array into a caller-supplied output array, one block
 * at a time, and returns how many bytes were written. For each block, decompress uses readBits to
 * read the symbol map, selectors and code lengths, and builds decoding tables for each Huffman
 * group. It then decodes the move-to-front and run-length coded symbols into blockData through
 * nextSymbol. Finally it undoes the Burrows-Wheeler transform and the final run-length stage while
 * copying bytes out. All working state lives in the one static Bzip2State and the static blockData
 * array, so each call locks that state for its whole run.
 */
package unnamed;

public final class Bzip2Decoder {

    /**
     * Created once in the static initializer and shared by every call; decompress also uses it as
     * its lock.
     */
    static Bzip2State state;

    /**
     * Holds one decoded block. At first each entry holds the byte at that position. After the
     * inverse transform setup, each entry also carries, in its upper bits, the index of the entry
     * that follows it.
     */
    static int[] blockData;


    /**
     * Decodes blocks until the end-of-stream marker or until outLen bytes have been written, and
     * returns the number written; output must hold at least outLen bytes. If a block's output does
     * not fit, it is cut off at outLen and decoding stops there.
     */
    public static int decompress(byte[] output, int outLen, byte[] input) {
        // Every field of the shared state is rewritten below, so two calls running at once would
        // corrupt each other without this lock.
        synchronized (state) {
            Bzip2Decoder.state.input = input;
            // Reading starts at offset 9, so the first nine bytes of input are never read here;
            // the bit reader starts empty.
            Bzip2Decoder.state.inputPos = 9;
            Bzip2Decoder.state.output = output;
            Bzip2Decoder.state.outPos = 0;
            Bzip2Decoder.state.outLen = outLen;
            Bzip2Decoder.state.bitCount = 0;
            Bzip2Decoder.state.bitBuffer = 0;
            Bzip2Decoder.state.inputWraps = 0;
            Bzip2Decoder.state.totalRead = 0;
            Bzip2State st = state;
            // Each block may hold at most 100000 bytes; the count checks below keep every
            // blockData index under this limit.
            st.blockSizeMax = 100000;

            // Allocated on the first call only and reused afterwards, so its size must be at least
            // blockSizeMax.
            if (blockData == null) {
                blockData = new int[st.blockSizeMax];
            }

            while (true) {
                // Any first byte other than 0x17 is taken as the start of a block.
                byte blockHeader = (byte) readBits(8, st);
                // 0x17 marks the end of the stream
                if (blockHeader == 23) {
                    break;
                }

                // Skips the other five bytes of the block magic and the four-byte block CRC, then
                // reads and ignores the one-bit randomised flag.
                readBits(8, st);
                readBits(8, st);
                readBits(8, st);
                readBits(8, st);
                readBits(8, st);
                readBits(8, st);
                readBits(8, st);
                readBits(8, st);
                readBits(8, st);
                readBits(1, st);
                // origPtr is a 24-bit big-endian value built from three bytes; it is checked
                // against the block length before the inverse transform uses it.
                st.origPtr = 0;
                byte origByte1 = (byte) readBits(8, st);
                st.origPtr = st.origPtr << 8 | origByte1 & 0xff;
                byte origByte2 = (byte) readBits(8, st);
                st.origPtr = st.origPtr << 8 | origByte2 & 0xff;
                byte origByte3 = (byte) readBits(8, st);
                st.origPtr = st.origPtr << 8 | origByte3 & 0xff;

                int i;
                // Sixteen flags say which ranges of 16 byte values occur; only a flagged range is
                // followed by 16 flags, one per byte value.
                for (i = 0; i < 16; ++i) {
                    byte inUse16 = (byte) readBits(1, st);
                    if (inUse16 == 1) {
                        st.inUse16[i] = true;
                    } else {
                        st.inUse16[i] = false;
                    }
                }

                for (i = 0; i < 256; ++i) {
                    st.inUse[i] = false;
                }

                int j;
                for (i = 0; i < 16; ++i) {
                    if (st.inUse16[i]) {
                        for (j = 0; j < 16; ++j) {
                            byte inUseBit = (byte) readBits(1, st);
                            if (inUseBit == 1) {
                                int symbol = i * 16 + j;
                                st.inUse[symbol] = true;
                            }
                        }
                    }
                }

                st.numInUse = 0;

                // seqToUnseq lists the byte values in use in ascending order, so index n stands
                // for the n-th byte in use; if only bytes 65 and 97 occur, index 0 maps to 65,
                // index 1 maps to 97, and numInUse is 2.
                for (int value = 0; value < 256; ++value) {
                    if (st.inUse[value]) {
                        byte unseqValue = (byte) value;
                        st.seqToUnseq[st.numInUse] = unseqValue;
                        ++st.numInUse;
                    }
                }

                // Symbols 0 and 1 encode runs, symbols 2 to numInUse name move-to-front positions
                // 1 to numInUse - 1, and numInUse + 1 ends the block.
                int alphaSize = st.numInUse + 2;
                int nGroups = readBits(3, st);
                if (nGroups < 1 || nGroups > st.maxGroups) {
                    throw new RuntimeException("Invalid bzip2 data");
                }
                int nSelectors = readBits(15, st);
                if (nSelectors < 1 || nSelectors > st.maxSelectors) {
                    throw new RuntimeException("Invalid bzip2 data");
                }

                // Each selector is stored in unary: count 1 bits until a 0 bit. Reaching nGroups
                // ones is an error, so every stored value is below nGroups; bits 1, 1, 0 give 2.
                for (j = 0; j < nSelectors; ++j) {
                    for (int t = 0; ; ++t) {
                        if (t >= nGroups) {
                            throw new RuntimeException("Invalid bzip2 data");
                        }
                        byte bit = (byte) readBits(1, st);
                        if (bit == 0) {
                            st.selectorMtf[j] = (byte) t;
                            break;
                        }
                    }
                }

                // groupOrder is the move-to-front list of group numbers, initially 0 to nGroups -
                // 1.
                byte[] groupOrder = new byte[6];

                for (j = 0; (byte) j < nGroups; ++j) {
                    groupOrder[j] = (byte) j;
                }

                // undo the move-to-front coding of the selectors
                for (int sel = 0; sel < nSelectors; ++sel) {
                    int mtfIndex = st.selectorMtf[sel];
                    byte group;

                    // Takes the group at mtfIndex, shifts the entries before it back by one, then
                    // puts it at the front; with order 0, 1, 2 and value 2, group 2 is chosen and
                    // the order becomes 2, 0, 1.
                    for (group = groupOrder[mtfIndex]; mtfIndex > 0; --mtfIndex) {
                        groupOrder[mtfIndex] = groupOrder[mtfIndex - 1];
                    }

                    groupOrder[0] = group;
                    st.selectors[sel] = group;
                }

                // Code lengths are delta coded. Each group starts from a 5-bit length; for each
                // symbol, bits 1 then 0 add one, bits 1 then 1 subtract one, and a 0 bit keeps the
                // current length for that symbol. Every length must stay within 1 to 20.
                for (int group = 0; group < nGroups; ++group) {
                    int currentLength = readBits(5, st);
                    if (currentLength < 1 || currentLength > 20) {
                        throw new RuntimeException("Invalid bzip2 data");
                    }
                    byte[] lengths = st.codeLengths[group];

                    for (int symbol = 0; symbol < alphaSize; ++symbol) {
                        while (true) {
                            byte stopBit = (byte) readBits(1, st);
                            if (stopBit == 0) {
                                lengths[symbol] = (byte) currentLength;
                                break;
                            }

                            byte directionBit = (byte) readBits(1, st);
                            if (directionBit == 0) {
                                ++currentLength;
                            } else {
                                --currentLength;
                            }
                            if (currentLength < 1 || currentLength > 20) {
                                throw new RuntimeException("Invalid bzip2 data");
                            }
                        }
                    }
                }

                // build the Huffman decoding tables of every group
                for (int group = 0; group < nGroups; ++group) {
                    // minLen and maxLen bound the code lengths that this group's symbols actually
                    // use.
                    int minLen = 32;
                    int maxLen = 0;
                    byte[] lengths = st.codeLengths[group];

                    for (int symbol = 0; symbol < alphaSize; ++symbol) {
                        if (lengths[symbol] > maxLen) {
                            maxLen = lengths[symbol];
                        }

                        if (lengths[symbol] < minLen) {
                            minLen = lengths[symbol];
                        }
                    }

                    int[] groupBase = st.base[group];
                    int[] groupLimit = st.limit[group];
                    int[] groupPerm = st.perm[group];
                    int permIndex = 0;

                    // perm lists symbols by code length, then by symbol number, which is the order
                    // in which canonical codes are assigned.
                    for (int len = minLen; len <= maxLen; ++len) {
                        for (int symbol = 0; symbol < alphaSize; ++symbol) {
                            if (lengths[symbol] == len) {
                                groupPerm[permIndex] = symbol;
                                ++permIndex;
                            }
                        }
                    }

                    // limit first counts symbols per length, one slot higher, then becomes a
                    // running total, so that limit[len] is the number of symbols with codes
                    // shorter than len.
                    for (int k = 0; k < 23; ++k) {
                        groupLimit[k] = 0;
                    }

                    for (int k = 0; k < alphaSize; ++k) {
                        ++groupLimit[lengths[k] + 1];
                    }

                    for (int k = 1; k < 23; ++k) {
                        groupLimit[k] += groupLimit[k - 1];
                    }

                    for (int k = 0; k < 23; ++k) {
                        groupBase[k] = 0;
                    }

                    // Afterwards base[len] is the largest code value of length len, and limit[len]
                    // is rewritten so that the code minus limit[len] gives the code's index in
                    // perm. For lengths 1, 2, 3, 3 on symbols 0 to 3: base[1]=0, base[2]=2,
                    // base[3]=7, limit[2]=1 and limit[3]=4, so codes 0, 10, 110 and 111 decode to
                    // perm indexes 0, 1, 2 and 3.
                    int vec = 0;

                    for (int len = minLen; len <= maxLen; ++len) {
                        vec += groupLimit[len + 1] - groupLimit[len];
                        groupBase[len] = vec - 1;
                        vec <<= 1;
                    }

                    for (int len = minLen + 1; len <= maxLen; ++len) {
                        groupLimit[len] = (groupBase[len - 1] + 1 << 1) - groupLimit[len];
                    }

                    st.minLens[group] = minLen;
                }

                // count is the number of blockData entries this block has filled so far.
                int endOfBlock = st.numInUse + 1;
                int groupIndex = -1;
                int count = 0;

                for (int k = 0; k <= 255; ++k) {
                    st.byteCounts[k] = 0;
                }

                // The move-to-front list is kept as 16 rows of 16 entries packed at the end of the
                // 4096-byte mtf buffer, with row r starting at mtfBase[r]. At first row 0 starts
                // at 3840, so the list reads 0 to 255 in order. Rows creep toward the start of the
                // buffer as entries move to the front.
                int mtfPos = 4095;

                for (int row = 15; row >= 0; --row) {
                    for (int column = 15; column >= 0; --column) {
                        st.mtf[mtfPos] = (byte) (row * 16 + column);
                        --mtfPos;
                    }

                    st.mtfBase[row] = mtfPos + 1;
                }

                // Decodes the first symbol with the first selector's tables. groupIndex becomes 0,
                // and groupPos starts at 49 because one of the group's 50 symbols is used here.
                ++groupIndex;
                byte selector = st.selectors[0];
                int groupMinLen = st.minLens[selector];
                int[] groupBase = st.base[selector];
                int[] groupPerm = st.perm[selector];
                int[] groupLimit = st.limit[selector];
                int groupPos = 49;

                // Reads minLen bits, then adds one bit at a time while the value is above the
                // largest code of the current length; needing more than 20 bits is an error.
                int codeLength = groupMinLen;
                int codeValue = readBits(groupMinLen, st);
                for (; codeValue > groupBase[codeLength]; ++codeLength) {
                    if (codeLength >= 20) {
                        throw new RuntimeException("Invalid bzip2 data");
                    }
                    codeValue = codeValue << 1 | (byte) readBits(1, st);
                }

                int nextSym = nextSymbol(groupPerm, groupLimit, codeValue, codeLength, alphaSize);

                // Each pass turns one symbol, or one series of run symbols, into bytes in
                // blockData, switching to the next selector's tables after every 50 symbols.
                while (nextSym != endOfBlock) {
                    if (nextSym == 0 || nextSym == 1) {
                        // run of the symbol at the front of the MTF list
                        int runLength = -1;
                        int runWeight = 1;

                        do {
                            if (nextSym == 0) {
                                runLength += runWeight;
                            } else if (nextSym == 1) {
                                runLength += 2 * runWeight;
                            }

                            if (runLength > st.blockSizeMax) {
                                throw new RuntimeException("Invalid bzip2 data");
                            }

                            runWeight *= 2;

                            // After every 50 symbols the next selector picks a new group; running
                            // past the last selector is an error.
                            if (groupPos == 0) {
                                ++groupIndex;
                                if (groupIndex >= nSelectors) {
                                    throw new RuntimeException("Invalid bzip2 data");
                                }
                                groupPos = 50;
                                selector = st.selectors[groupIndex];
                                groupMinLen = st.minLens[selector];
                                groupBase = st.base[selector];
                                groupPerm = st.perm[selector];
                                groupLimit = st.limit[selector];
                            }

                            --groupPos;
                            codeLength = groupMinLen;

                            for (codeValue = readBits(groupMinLen, st); codeValue > groupBase[codeLength]; ++codeLength) {
                                if (codeLength >= 20) {
                                    throw new RuntimeException("Invalid bzip2 data");
                                }
                                codeValue = codeValue << 1 | (byte) readBits(1, st);
                            }
                        } while ((nextSym = nextSymbol(groupPerm, groupLimit, codeValue, codeLength, alphaSize)) == 0 || nextSym == 1);

                        ++runLength;
                        // The run must fit in the space left in the block; its byte, taken without
                        // changing the list, is then written runLength times.
                        if (runLength > st.blockSizeMax - count) {
                            throw new RuntimeException("Invalid bzip2 data");
                        }
                        byte value = st.seqToUnseq[st.mtf[st.mtfBase[0]] & 255];
                        st.byteCounts[value & 255] += runLength;

                        while (runLength > 0) {
                            ++count;
                            blockData[count - 1] = value & 255;
                            --runLength;
                        }
                    } else {
                        if (count >= st.blockSizeMax) {
                            throw new RuntimeException("Invalid bzip2 data");
                        }
                        ++count;
                        // Symbol n names position n - 1 of the move-to-front list, and the entry
                        // found there is moved to the front.
                        int mtfIndex = nextSym - 1;
                        byte symbolIndex;

                        // Positions below 16 lie in row 0, so the entry is taken out and the
                        // entries before it move back one slot, four at a time and then one at a
                        // time.
                        if (mtfIndex < 16) {
                            int frontPos = st.mtfBase[0];
                            symbolIndex = st.mtf[frontPos + mtfIndex];

                            while (mtfIndex > 3) {
                                int pos = frontPos + mtfIndex;
                                st.mtf[pos] = st.mtf[pos - 1];
                                st.mtf[pos - 1] = st.mtf[pos - 2];
                                st.mtf[pos - 2] = st.mtf[pos - 3];
                                st.mtf[pos - 3] = st.mtf[pos - 4];
                                mtfIndex -= 4;
                            }

                            while (mtfIndex > 0) {
                                st.mtf[frontPos + mtfIndex] = st.mtf[frontPos + mtfIndex - 1];
                                --mtfIndex;
                            }

                            st.mtf[frontPos] = symbolIndex;
                        } else {
                            // For a farther position, the entry is removed from its row. Each row
                            // from that one down to row 1 then starts one slot earlier and takes
                            // the last entry of the row before it, and the entry goes into a new
                            // slot just before row 0. For example, position 37 is row 2, column 5.
                            int row = mtfIndex / 16;
                            int column = mtfIndex % 16;
                            int pos = st.mtfBase[row] + column;
                            symbolIndex = st.mtf[pos];

                            while (pos > st.mtfBase[row]) {
                                st.mtf[pos] = st.mtf[pos - 1];
                                --pos;
                            }

                            ++st.mtfBase[row];

                            while (row > 0) {
                                --st.mtfBase[row];
                                st.mtf[st.mtfBase[row]] = st.mtf[st.mtfBase[row - 1] + 16 - 1];
                                --row;
                            }

                            --st.mtfBase[0];
                            st.mtf[st.mtfBase[0]] = symbolIndex;
                            // the list reached the start of the buffer, spread it out again
                            if (st.mtfBase[0] == 0) {
                                // Copies every entry from the last one downward into the starting
                                // layout. Row bases only ever move to lower positions, so each
                                // source is at or below its target and is read before it is
                                // overwritten.
                                int refillPos = 4095;

                                for (int refillRow = 15; refillRow >= 0; --refillRow) {
                                    for (int refillColumn = 15; refillColumn >= 0; --refillColumn) {
                                        st.mtf[refillPos] = st.mtf[st.mtfBase[refillRow] + refillColumn];
                                        --refillPos;
                                    }

                                    st.mtfBase[refillRow] = refillPos + 1;
                                }
                            }
                        }

                        // byteCounts records how often each byte value occurs in the block; the
                        // inverse transform needs these counts.
                        st.byteCounts[st.seqToUnseq[symbolIndex & 255] & 255]++;
                        blockData[count - 1] = st.seqToUnseq[symbolIndex & 255] & 255;
                        if (groupPos == 0) {
                            ++groupIndex;
                            if (groupIndex >= nSelectors) {
                                throw new RuntimeException("Invalid bzip2 data");
                            }
                            groupPos = 50;
                            selector = st.selectors[groupIndex];
                            groupMinLen = st.minLens[selector];
                            groupBase = st.base[selector];
                            groupPerm = st.perm[selector];
                            groupLimit = st.limit[selector];
                        }

                        --groupPos;
                        codeLength = groupMinLen;

                        for (codeValue = readBits(groupMinLen, st); codeValue > groupBase[codeLength]; ++codeLength) {
                            if (codeLength >= 20) {
                                throw new RuntimeException("Invalid bzip2 data");
                            }
                            byte bit = (byte) readBits(1, st);
                            codeValue = codeValue << 1 | bit;
                        }

                        nextSym = nextSymbol(groupPerm, groupLimit, codeValue, codeLength, alphaSize);
                    }
                }

                // cumulative[b] becomes the number of block bytes smaller than b, which is where
                // the first b falls in sorted order; counts of 2 for byte 0 and 3 for byte 1 give
                // cumulative values 0, 2, 5.
                st.runCount = 0;
                st.outByte = 0;
                st.cumulative[0] = 0;

                for (int k = 1; k <= 256; ++k) {
                    st.cumulative[k] = st.byteCounts[k - 1];
                }

                for (int k = 1; k <= 256; ++k) {
                    st.cumulative[k] += st.cumulative[k - 1];
                }

                // build the inverse Burrows-Wheeler transform vector
                for (int k = 0; k < count; ++k) {
                    // Stores index k in the upper bits of the entry at that byte's sorted
                    // position. The or keeps that entry's own low byte, which works because every
                    // entry below count was written in this block with only its low 8 bits set.
                    byte value = (byte) (blockData[k] & 255);
                    int target = st.cumulative[value & 255];
                    blockData[target] |= k << 8;
                    ++st.cumulative[value & 255];
                }

                if (st.origPtr < 0 || st.origPtr >= count) {
                    throw new RuntimeException("Invalid bzip2 data");
                }

                // The walk starts from the entry named by origPtr; each step takes the low byte as
                // the next byte and the upper bits as the next index. Output runs one byte behind
                // the reads, so the block is finished once tIndex reaches nblock + 1.
                st.tPos = blockData[st.origPtr] >> 8;
                st.tIndex = 0;
                st.tPos = blockData[st.tPos];
                st.prevByte = (byte) (st.tPos & 255);
                st.tPos >>= 8;
                ++st.tIndex;
                st.nblock = count;

                // Works on local copies while copying out; they are stored back afterwards so the
                // end-of-block check can see how far the walk got.
                byte outByte = st.outByte;
                int runCount = st.runCount;
                int tIndex = st.tIndex;
                int prevByte = st.prevByte;
                int[] tt = blockData;
                int tPos = st.tPos;
                byte[] out = st.output;
                int outPos = st.outPos;
                int remaining = st.outLen;
                int startRemaining = remaining;
                int end = st.nblock + 1;

                // runCount is the number of copies of outByte still owed. The loop writes those
                // first, then reads ahead in the walk. Two, three or four equal bytes in a row are
                // collected into runCount before writing, and after four equal bytes the next byte
                // adds 0 to 255 more copies: X X X X 3 Y gives seven X.
                output_loop:
                while (true) {
                    if (runCount > 0) {
                        while (true) {
                            // When remaining reaches 0, both loops stop with runCount holding the
                            // copies not yet written.
                            if (remaining == 0) {
                                break output_loop;
                            }

                            if (runCount == 1) {
                                if (remaining == 0) {
                                    runCount = 1;
                                    break output_loop;
                                }

                                out[outPos] = outByte;
                                ++outPos;
                                --remaining;
                                break;
                            }

                            out[outPos] = outByte;
                            --runCount;
                            ++outPos;
                            --remaining;
                        }
                    }

                    while (true) {
                        if (tIndex == end) {
                            runCount = 0;
                            break;
                        }

                        outByte = (byte) prevByte;
                        int entry = tt[tPos];
                        byte nextByte = (byte) entry;
                        tPos = entry >> 8;
                        ++tIndex;

                        // A byte that differs from the next one is written at once, and the byte
                        // read ahead becomes the next one to compare.
                        if (nextByte != prevByte) {
                            prevByte = nextByte;
                            if (remaining == 0) {
                                runCount = 1;
                                break;
                            }

                            out[outPos] = outByte;
                            ++outPos;
                            --remaining;
                        } else {
                            // For equal bytes, up to two more are read to see whether the run
                            // reaches three or four; if the block ends first, runCount stays at
                            // the number of copies found so far.
                            if (tIndex != end) {
                                runCount = 2;
                                int secondEntry = tt[tPos];
                                byte secondByte = (byte) secondEntry;
                                tPos = secondEntry >> 8;
                                if (++tIndex != end) {
                                    if (secondByte != prevByte) {
                                        prevByte = secondByte;
                                    } else {
                                        runCount = 3;
                                        int thirdEntry = tt[tPos];
                                        byte thirdByte = (byte) thirdEntry;
                                        tPos = thirdEntry >> 8;
                                        if (++tIndex != end) {
                                            if (thirdByte != prevByte) {
                                                prevByte = thirdByte;
                                            } else {
                                                // four equal bytes are followed by a repeat count
                                                int lengthEntry = tt[tPos];
                                                byte extraRun = (byte) lengthEntry;
                                                int lengthNext = lengthEntry >> 8;
                                                ++tIndex;
                                                runCount = (extraRun & 0xff) + 4;
                                                int followEntry = tt[lengthNext];
                                                prevByte = (byte) followEntry;
                                                tPos = followEntry >> 8;
                                                ++tIndex;
                                            }
                                        }
                                    }
                                }

                                continue output_loop;
                            }

                            if (remaining == 0) {
                                runCount = 1;
                                break;
                            }

                            out[outPos] = outByte;
                            ++outPos;
                            --remaining;
                        }
                    }

                    break;
                }

                // The local copies go back into the shared state; outLen now holds the output
                // space that is left.
                st.totalRead += startRemaining - remaining;
                st.outByte = outByte;
                st.runCount = runCount;
                st.tIndex = tIndex;
                st.prevByte = prevByte;
                blockData = tt;
                st.tPos = tPos;
                st.output = out;
                st.outPos = outPos;
                st.outLen = remaining;

                // stop when the output is full before the block was written out completely
                if (st.tIndex != st.nblock + 1 || st.runCount != 0) {
                    break;
                }
            }

            // Bytes written equal the requested length minus the space left; the state then drops
            // its references to the caller's arrays.
            int decompressedLength = outLen - Bzip2Decoder.state.outLen;
            Bzip2Decoder.state.input = null;
            Bzip2Decoder.state.output = null;
            return decompressedLength;
        }
    }


    /**
     * Maps a code of codeLength bits to its symbol: subtracting limit[codeLength] gives the code's
     * index in perm. An index outside 0 to alphaSize - 1 means corrupt data.
     */
    private static int nextSymbol(int[] perm, int[] limit, int codeValue, int codeLength, int alphaSize) {
        int index = codeValue - limit[codeLength];
        if (index < 0 || index >= alphaSize) {
            throw new RuntimeException("Invalid bzip2 data");
        }
        return perm[index];
    }


    /**
     * Returns the next count bits, most significant first, refilling bitBuffer one byte at a time
     * from input at inputPos. Older bits shift out of the top of the int; that does no harm while
     * count plus up to 7 leftover bits fits in 32, and count is at most 20 here.
     */
    private static int readBits(int count, Bzip2State st) {
        while (st.bitCount < count) {
            st.bitBuffer = st.bitBuffer << 8 | st.input[st.inputPos] & 255;

            st.bitCount += 8;
            ++st.inputPos;
            ++st.inputWraps;
            if (st.inputWraps == 0) {
            }
        }

        // For example, with bitCount 10 and count 3, bits 9 to 7 of bitBuffer are returned and 7
        // bits remain.
        int bits = st.bitBuffer >> st.bitCount - count & (1 << count) - 1;
        st.bitCount -= count;
        return bits;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    Bzip2Decoder() throws Throwable {
        throw new Error();
    }

    static {
        state = new Bzip2State();
    }
}
