package unnamed;

/**
 * One archive of the file-server cache: numbered groups, each holding numbered files, as listed by
 * the archive's reference table. Groups arrive whole (see {@link CacheGroup}); a read of a file
 * whose group is not here yet asks for it through {@link #requestFile(int, int)} and gives null, so
 * callers retry later. A group or file the reference table does not list also gives null.
 *
 * <p>Container: every file the server sends, and what its CRC-32 covers:
 * <pre>
 *   [compression u8][length u32][decompressedLength u32, only when compression != 0][length bytes]
 *   compression 0: the bytes are the content as they are
 *   compression 1: bzip2 stream without its 4-byte "BZh1" magic (100k blocks), read by Bzip2Decoder
 *   compression 2: gzip member (starting 1f 8b), read by GzipDecompressor
 * </pre>
 * Both codecs start reading at byte 9, right after the two lengths.
 *
 * <p>Reference table: the content of container (255, archive id), all numbers big-endian:
 * <pre>
 *   [groupCount u16], then per group: [groupId u16][crc i32][fileCount u16][fileId u16 x fileCount]
 * </pre>
 * where crc is the CRC-32 of the group's container. Ids need not be dense or sorted.
 *
 * <p>Group: the content of container (archive id, group id) is, per file in reference-table
 * order, {@code [length i32][length bytes]}.
 *
 * <p>Counts are id spaces: {@link #getGroupCount()} is the highest group id + 1 and
 * {@link #getGroupFileCount(int)} the highest file id in the group + 1, so arrays sized by them can
 * be indexed by id. The one-id forms ({@code getFile(id)}, {@code isFileReady(id)}, ...) read file
 * 0 of group {@code id}; config reads ({@code getConfigData(type, id)}, ...) read file {@code id} of
 * group {@code type}.
 */
public abstract class Archive implements Archive2 {

    /** File ids per group id; null for an unlisted group, and the array is null until the table arrives. */
    int[][] fileIds;

    /** CRC-32 of each group's container, by group id. */
    int[] groupCrcs;

    /** Received containers not yet unpacked, by group id. */
    byte[][] containers;

    /** Unpacked files by group id, then file id. */
    byte[][][] files;

    /** Asks the source for the group holding the file; does nothing if it is here or unlisted. */
    @Override
    public abstract void requestFile(int group, int file);

    /** Unpacks a container as laid out at the top of this class. */
    static byte[] unpack(byte[] container) {
        Buffer buffer = new Buffer(container);
        // The header is 5 bytes: compression, then the stored length.
        int compression = buffer.readUnsignedByte();
        int length = buffer.readInt();
        byte[] data;
        if (compression == 0) {
            data = new byte[length];
            // Uncompressed content follows the 5-byte header directly.
            buffer.readBytes(data, length);
            return data;
        }
        // The decompressed length sits at bytes 5..8. Reading it moves the buffer to byte 9, where
        // both codecs begin.
        data = new byte[buffer.readInt()];
        if (compression == 1) {
            // The bzip2 reader is handed the whole container and finds byte 9 itself.
            Bzip2Decoder.decompress(data, data.length, container);
        } else if (compression == 2) {
            // The gzip reader takes the buffer, already at byte 9.
            GzipDecompressor.INSTANCE.unpack(buffer, data);
        } else {
            // An unknown compression type throws here instead of returning null.
            throw new RuntimeException("Unknown compression " + compression);
        }
        return data;
    }

    /** Replaces the group list with the reference table in {@code container}; received groups are dropped. */
    final void readReferenceTable(byte[] container) {
        Buffer buffer = new Buffer(unpack(container));
        int count = buffer.readUnsignedShort();
        int[] ids = new int[count];
        int[] crcs = new int[count];
        int[][] groupFiles = new int[count][];
        // The highest group id + 1. For example, ids {0, 5, 2} make 6 slots, and slots 1, 3 and 4
        // stay null as unlisted.
        int slots = 0;
        for (int i = 0; i < count; i++) {
            ids[i] = buffer.readUnsignedShort();
            crcs[i] = buffer.readInt();
            groupFiles[i] = new int[buffer.readUnsignedShort()];
            for (int j = 0; j < groupFiles[i].length; j++) {
                groupFiles[i][j] = buffer.readUnsignedShort();
            }
            slots = Math.max(slots, ids[i] + 1);
        }
        // New arrays replace the old ones, so every container and unpacked file from before is
        // dropped.
        int[][] table = new int[slots][];
        groupCrcs = new int[slots];
        containers = new byte[slots][];
        files = new byte[slots][][];
        for (int i = 0; i < count; i++) {
            // If a group id appears twice, its later entry wins.
            table[ids[i]] = groupFiles[i];
            groupCrcs[ids[i]] = crcs[i];
        }
        // Assigned last, after the other arrays have been sized to match.
        fileIds = table;
    }

    /** True when the reference table lists the group. */
    final boolean isListed(int group) {
        // Also false before the table arrives and for a negative or out-of-range id, which keeps
        // the array reads below in bounds.
        return fileIds != null && group >= 0 && group < fileIds.length && fileIds[group] != null;
    }

    /** True when the group's container has arrived (unpacked or not). */
    final boolean isGroupHere(int group) {
        // Call only for a listed group: until the table arrives, these arrays are null.
        return containers[group] != null || files[group] != null;
    }

    @Override
    public final byte[] getFile(int group, int file) {
        if (!isListed(group)) {
            return null;
        }
        if (files[group] == null) {
            if (containers[group] == null) {
                // Returns null until the group arrives; callers retry later.
                requestFile(group, file);
                return null;
            }
            Buffer buffer = new Buffer(unpack(containers[group]));
            // Sized by the highest file id + 1. For example, ids {0, 3} give 4 slots, and files 1
            // and 2 stay null.
            byte[][] unpacked = new byte[getGroupFileCount(group)][];
            for (int id : fileIds[group]) {
                // Files are read in reference-table order, each one prefixed by its length.
                unpacked[id] = new byte[buffer.readInt()];
                buffer.readBytes(unpacked[id], unpacked[id].length);
            }
            files[group] = unpacked;
            // The packed container is dropped once it is unpacked, and from then on the group is
            // served from files.
            containers[group] = null;
        }
        // An out-of-range file id gives null, as does an in-range id the group does not list.
        return file >= 0 && file < files[group].length ? files[group][file] : null;
    }

    @Override
    public final byte[] getFile(int id) {
        // The one-id form reads file 0 of group id.
        return getFile(id, 0);
    }

    /**
     * Every alias below goes through getFile(group, file), so on a miss each one requests the
     * group and returns null.
     */
    public final byte[] readFile(int group, int file) {
        return getFile(group, file);
    }

    public final byte[] readFile(int id) {
        return getFile(id);
    }

    public final byte[] takeFile(int group, int file) {
        return getFile(group, file);
    }

    public final byte[] readGroup(int group) {
        return getFile(group);
    }

    public final byte[] getConfigData(int type, int id) {
        return getFile(type, id);
    }

    public final byte[] takeConfig(int type, int id) {
        return getFile(type, id);
    }

    public final byte[] fetch(int type, int id) {
        return getFile(type, id);
    }

    public final boolean isFileReady(int group, int file) {
        // A check that also requests a missing group and unpacks an arrived one.
        return getFile(group, file) != null;
    }

    public final boolean isFileReady(int id) {
        return isFileReady(id, 0);
    }

    public final boolean hasFile(int id) {
        return isFileReady(id);
    }

    /** File ids of the group in reference-table order; empty, never null, when it is not listed. */
    public final int[] getFileIds(int group) {
        // Returns a new empty array on each miss.
        return isListed(group) ? fileIds[group] : new int[0];
    }

    @Override
    public final int getGroupFileCount(int group) {
        // For example, ids {2, 7} give 8. An unlisted group gives 0.
        int count = 0;
        for (int id : getFileIds(group)) {
            count = Math.max(count, id + 1);
        }
        return count;
    }

    @Override
    public final int getGroupCount() {
        // 0 until the reference table arrives.
        return fileIds == null ? 0 : fileIds.length;
    }
}
