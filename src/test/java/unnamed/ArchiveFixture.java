package unnamed;

import java.util.Arrays;

/** Feeds an archive as the file server would: a reference table listing one group, then that group. */
final class ArchiveFixture {

    /** Makes {@code group} the archive's only group, holding the non-null files under their indices. */
    static void serve(CacheGroup archive, int group, byte[]... files) {
        // Ten header bytes plus 2 per file id fit in 16 + 2 per file.
        Buffer table = new Buffer(16 + files.length * 2);
        // Each file takes a 4-byte length and then its bytes.
        Buffer content = new Buffer(4 + Arrays.stream(files).mapToInt(f -> f == null ? 0 : f.length + 4).sum());
        table.writeShort(1);
        table.writeShort(group);
        table.writeInt(0);
        table.writeShort((int) Arrays.stream(files).filter(f -> f != null).count());
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null) {
                table.writeShort(i);
                content.writeInt(files[i].length);
                // The bytes are copied straight into the payload, so the offset is moved by hand.
                System.arraycopy(files[i], 0, content.payload, content.offset, files[i].length);
                content.offset += files[i].length;
            }
        }
        // The reference table goes in under 255 before the group it lists.
        archive.receive(255, container(table), true, true);
        archive.receive(group, container(content), false, true);
    }

    private static byte[] container(Buffer content) {
        // Compression 0 and the 4-byte length make a 5-byte header before the raw content.
        Buffer b = new Buffer(content.offset + 5);
        b.writeByte(0);
        b.writeInt(content.offset);
        System.arraycopy(content.payload, 0, b.payload, 5, content.offset);
        return b.payload;
    }
}
