/*
 * Builds cache data by hand (containers, reference tables and group contents), then checks how
 * CacheGroup unpacks, indexes and requests it. It also checks how CacheArchiveLoader counts
 * progress and how FileArchive reads a named bzip2 entry. The static builders write big-endian
 * fields through DataOutputStream in the layouts their own comments give. A change to the read
 * format in CacheGroup needs the same change here.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class CacheGroupTest {

    /** bzip2 as the decoder reads it: no "BZh1" magic. */
    static byte[] bzip2(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (OutputStream bz = new BZip2CompressorOutputStream(out, 1)) {
            bz.write(data);
        }
        // Skips the first four bytes, the BZh1 header written at block size 1.
        return Arrays.copyOfRange(out.toByteArray(), 4, out.size());
    }

    /** A container as laid out in Archive. */
    static byte[] container(int compression, byte[] data) throws IOException {
        // Code 0 keeps the data as it is, 1 packs it with bzip2 and 2 with gzip.
        byte[] packed = data;
        if (compression == 1) {
            packed = bzip2(data);
        } else if (compression == 2) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (OutputStream gz = new GZIPOutputStream(out)) {
                gz.write(data);
            }
            packed = out.toByteArray();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(compression);
        out.writeInt(packed.length);
        // Only compressed containers carry the unpacked length after the packed one, so a plain
        // header is 5 bytes and a compressed one is 9.
        if (compression != 0) {
            out.writeInt(data.length);
        }
        out.write(packed);
        return bytes.toByteArray();
    }

    /**
     * The long CRC is cast to int, keeping its 32 bits as a signed value.
     */
    static int crc(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
    }

    /** Reference table: per group {id, crc, fileIds...}. */
    static byte[] table(int[]... groups) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(groups.length);
        for (int[] group : groups) {
            out.writeShort(group[0]);
            out.writeInt(group[1]);
            // The file count is group.length - 2, since the first two entries are the id and the
            // CRC.
            out.writeShort(group.length - 2);
            for (int i = 2; i < group.length; i++) {
                out.writeShort(group[i]);
            }
        }
        return bytes.toByteArray();
    }

    /** Group content: each file length-prefixed. */
    static byte[] group(byte[]... files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (byte[] file : files) {
            out.writeInt(file.length);
            out.write(file);
        }
        return bytes.toByteArray();
    }

    static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    void eachCompressionCodeUnpacks() throws IOException {
        CacheGroup archive = new CacheGroup(new Js5NetCache(), 0, false);
        // Three groups, all with CRC 0: groups 0 and 1 hold file 0, and group 2 holds files 0 and
        // 4.
        archive.receive(0, container(0, table(new int[] {0, 0, 0}, new int[] {1, 0, 0}, new int[] {2, 0, 0, 4})), true, true);
        for (int code = 0; code < 3; code++) {
            // Before its content arrives, a group gives no file.
            assertNull(archive.getFile(code, 0));
            archive.receive(code, container(code, group(ascii("code " + code), ascii("four"))), false, true);
            // Given only a group id, getFile returns file 0 here.
            assertArrayEquals(ascii("code " + code), archive.getFile(code));
        }
        assertArrayEquals(ascii("four"), archive.takeFile(2, 4));
        // File 3 falls in the id gap and is null, while the count of 5 runs to the highest id, 4,
        // plus one.
        assertNull(archive.getFile(2, 3));
        assertEquals(5, archive.getGroupFileCount(2));
        // An unknown group gives an empty id array, not null.
        assertEquals(0, archive.getFileIds(9).length);
        // Compression code 3 is none of the three handled above, and receiving it throws.
        assertThrows(RuntimeException.class, () -> archive.receive(0, new byte[] {3, 0, 0, 0, 0, 0, 0, 0, 0}, true, true));
    }

    @Test
    void masterIndexEntryAsksForTheTableOrDiscards() {
        Js5NetCache net = new Js5NetCache();
        net.masterIndexBuffer = new Buffer(new byte[] {0, 0, 0, 0, 8, 0, 0, 0, 9, 1, 2, 3, 4});
        new CacheGroup(net, 0, false);
        // Constructing archive 0 queues exactly one urgent request.
        assertEquals(1, net.pendingUrgent);
        // The request key 0xFF0000 is 255 shifted left 16 plus archive 0, and the request carries
        // the CRC 0x01020304 from the master index buffer.
        assertEquals(0x01020304, ((Js5FileRequest) net.priorityRequests.get(0xFF0000)).expectedCrc);
        CacheGroup missing = new CacheGroup(net, 1, true);
        // Archive 1, built with true, adds no further request and starts with no file ids.
        assertEquals(1, net.pendingUrgent);
        assertEquals(0, missing.fileIds.length);
        assertThrows(RuntimeException.class, () -> new CacheGroup(net, 2, false));
    }

    @Test
    void loaderQueuesMissingGroupsAndCountsProgress() throws IOException {
        Js5NetCache net = new Js5NetCache();
        CacheGroup archive = new CacheGroup(net, 4, false);
        // Two groups, 0 and 2, with CRCs 11 and 12, each holding file 0.
        archive.receive(4, container(0, table(new int[] {0, 11, 0}, new int[] {2, 12, 0})), true, false);
        CacheArchiveLoader loader = new CacheArchiveLoader(archive);
        // 33 is 1 of 3 as an integer percent: the table counts as loaded and the two groups do not
        // yet. One group arriving makes it 2 of 3, which is 66.
        assertEquals(33, loader.getLoadedPercent());
        // Creating the loader queued both missing groups.
        assertEquals(2, net.pendingQueued);
        archive.receive(2, container(0, group(ascii("x"))), false, false);
        assertEquals(66, loader.getLoadedPercent());
        assertEquals(2, net.pendingQueued);
    }

    @Test
    void fileArchiveReadsBzip2Entries() throws IOException {
        byte[] entry = ascii("named entry");
        byte[] packed = bzip2(entry);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The size counts the 2-byte entry count, the 10-byte entry header (4-byte name hash and
        // two 3-byte lengths) and the packed bytes.
        int size = 2 + 10 + packed.length;
        // Each length is written in 3 bytes, a short of the upper bits then a byte of the lower
        // eight; the archive size appears twice, followed by the entry's two sizes.
        out.writeShort(size >> 8);
        out.writeByte(size);
        out.writeShort(size >> 8);
        out.writeByte(size);
        out.writeShort(1);
        // 'A' - 32 is the name hash that getFile("a") finds below, while "b" matches no entry and
        // gives null.
        out.writeInt('A' - 32);
        out.writeShort(entry.length >> 8);
        out.writeByte(entry.length);
        out.writeShort(packed.length >> 8);
        out.writeByte(packed.length);
        out.write(packed);
        FileArchive archive = new FileArchive(bytes.toByteArray());
        assertArrayEquals(entry, archive.getFile("a"));
        assertNull(archive.getFile("b"));
    }
}
