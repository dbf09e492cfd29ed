/*
 * Tests Js5NetCache against FileServer, a thread on the loopback address, and against FakeStream
 * in memory. Each request frame is a 4-byte int: the top byte the kind (1 urgent, 0 queued, 2
 * connection state), then the archive byte and the 16-bit group, so 0x01FF00FF asks urgently for
 * archive 255, group 255. The tests cover fetching the master index, a reference table and a group
 * into a CacheGroup; dropping the connection on a CRC mismatch and reconnecting; the order of
 * urgent and queued frames; and dropping on a reply nobody asked for.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.CacheGroupTest.ascii;
import static unnamed.CacheGroupTest.container;
import static unnamed.CacheGroupTest.crc;
import static unnamed.CacheGroupTest.group;
import static unnamed.CacheGroupTest.table;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

class Js5NetCacheTest {

    static {
        // Js5Debug appends to a log in the home directory.
        System.setProperty("user.home", System.getProperty("java.io.tmpdir"));
    }

    /** Plays the file server for one connection: answers requests from files, records each frame. */
    static final class FileServer extends Thread {
        /**
         * Port 0 gives a free port; the backlog of 1 is enough for the single connection.
         */
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final Map<Integer, byte[]> files = new HashMap<>();
        /**
         * Synchronized because the server thread appends while the test thread reads the size.
         */
        final List<Integer> frames = Collections.synchronizedList(new ArrayList<>());

        FileServer() throws IOException {
            setDaemon(true);
        }

        @Override
        public void run() {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    int frame = in.readInt();
                    frames.add(frame);
                    // The low 24 bits key the file: 0xFF0000 is archive 255, group 0.
                    byte[] file = files.get(frame & 0xFFFFFF);
                    // Frames with a top byte above 1, such as connection state 2, and unknown
                    // files get no reply.
                    if (frame >>> 24 > 1 || file == null) {
                        continue;
                    }
                    // The reply header is the archive byte, then the group as a short, then the
                    // file bytes.
                    byte[] stream = ByteBuffer.allocate(3 + file.length).put((byte) (frame >> 16)).putShort((short) frame).put(file).array();
                    // 512-byte blocks; each after the first starts with 0xFF.
                    for (int pos = 0; pos < stream.length; ) {
                        if (pos > 0) {
                            out.write(0xFF);
                        }
                        // The first block carries 512 stream bytes, later ones 511 after the 0xFF
                        // marker; a 1100-byte stream goes out as 512, then 0xFF + 511, then 0xFF +
                        // 77.
                        int n = Math.min(pos == 0 ? 512 : 511, stream.length - pos);
                        out.write(stream, pos, n);
                        pos += n;
                    }
                    out.flush();
                }
            } catch (IOException closed) {
            }
        }

        Js5NetCache connect() throws IOException {
            // The thread starts before the client socket connects; the listening socket already
            // exists, so the connection waits in the backlog until accept.
            start();
            Js5NetCache net = new Js5NetCache();
            net.socket = new SocketByteStream(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()));
            return net;
        }
    }

    static void await(Js5NetCache net, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // Each pass runs one network step; process returning false, or ten seconds passing,
            // fails the test.
            assertTrue(net.process());
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(1);
        }
    }

    static byte[] masterIndex(byte[] tableContainer, int crc) throws IOException {
        // A type-0 container holding the table container's length followed by the given CRC.
        return container(0, ByteBuffer.allocate(8).putInt(tableContainer.length).putInt(crc).array());
    }

    @Test
    void fetchesMasterIndexReferenceTableAndGroup() throws Exception {
        byte[] groupContainer = container(2, group(ascii("zero"), ascii("three")));
        int[] large = new int[702];
        large[0] = 1;
        for (int i = 2; i < large.length; i++) {
            large[i] = i - 2;
        }
        byte[] tableContainer = container(0, table(large, new int[] {7, crc(groupContainer), 0, 3}));
        // At over 1100 bytes, plus the 3-byte header, the table reply needs three blocks, so block
        // joining is exercised.
        assertTrue(tableContainer.length > 1100);
        FileServer server = new FileServer();
        // The master index is archive 255, group 255, and archive 0's reference table is archive
        // 255, group 0; group 7 of archive 0 has key 7.
        server.files.put(0xFF00FF, masterIndex(tableContainer, crc(tableContainer)));
        server.files.put(0xFF0000, tableContainer);
        server.files.put(7, groupContainer);
        Js5NetCache net = server.connect();
        CacheGroup archive = new CacheGroup(net, 0, false);

        net.requestFile(null, 255, 255, 0, (byte) 0, true);
        await(net, () -> archive.getGroupCount() > 0);
        // Eight groups, since the highest group id in the table is 7.
        assertEquals(8, archive.getGroupCount());
        assertEquals(700, archive.getGroupFileCount(1));
        // This null is followed by the urgent frame 0x01000007 in the recorded frames below.
        assertNull(archive.getFile(7, 3));
        await(net, () -> archive.isFileReady(7, 3));
        assertArrayEquals(ascii("three"), archive.getFile(7, 3));
        assertArrayEquals(ascii("zero"), archive.getFile(7));

        // Sends frame 0x02000000, which the server records but does not answer.
        net.sendConnectionState(true);
        await(net, () -> server.frames.size() == 4);
        assertEquals(List.of(0x01FF00FF, 0x01FF0000, 0x01000007, 0x02000000), server.frames);
        net.socket.close();
    }

    @Test
    void crcMismatchDropsTheConnection() throws Exception {
        byte[] tableContainer = container(0, table(new int[] {0, 0, 0}));
        FileServer server = new FileServer();
        // CRC plus one makes the table's check fail.
        server.files.put(0xFF00FF, masterIndex(tableContainer, crc(tableContainer) + 1));
        server.files.put(0xFF0000, tableContainer);
        Js5NetCache net = server.connect();
        CacheGroup archive = new CacheGroup(net, 0, false);

        net.requestFile(null, 255, 255, 0, (byte) 0, true);
        long end = System.currentTimeMillis() + 10_000;
        // Steps until process returns false, which happens once the connection is dropped.
        while (net.process()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(1);
        }
        assertNull(net.socket);
        assertEquals(1, net.crcFailures);
        assertEquals(0, net.ioFailures);
        assertNotEquals(0, net.xorKey);
        assertEquals(0, archive.getGroupCount());
        // With the socket gone, process keeps returning false.
        assertFalse(net.process());

        // The next connection's bytes are read as the server sends them: the master index arrives.
        FileServer again = new FileServer();
        again.files.put(0xFF00FF, masterIndex(tableContainer, crc(tableContainer)));
        again.start();
        // Keeps the old buffer so the wait below can detect a new master index.
        Buffer first = net.masterIndexBuffer;
        net.connect(new SocketByteStream(new Socket(InetAddress.getLoopbackAddress(), again.server.getLocalPort())));
        net.requestFile(null, 255, 255, 0, (byte) 0, true);
        await(net, () -> net.masterIndexBuffer != first);
        net.socket.close();
    }

    /** A connection that records sent frames and hands out preset bytes. */
    static final class FakeStream extends ByteStream {
        final List<Integer> sent = new ArrayList<>();
        byte[] input = new byte[0];
        int pos;

        @Override
        public int available() {
            return input.length - pos;
        }

        @Override
        public int readUnsignedByte() {
            // Returns -1 once the preset bytes run out.
            return pos < input.length ? input[pos++] & 255 : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) {
            int n = Math.min(len, available());
            System.arraycopy(input, pos, b, off, n);
            pos += n;
            return n;
        }

        @Override
        public void write(byte[] src, int length) {
            // Records each write as its first four bytes read as one int, which is one request
            // frame.
            sent.add(ByteBuffer.wrap(src, 0, length).getInt());
        }

        @Override
        public void close() {
        }
    }

    @Test
    void queuedRequestsGoOutInOrderAndPromotionJumpsTheQueue() {
        Js5NetCache net = new Js5NetCache();
        FakeStream stream = new FakeStream();
        net.socket = stream;
        CacheGroup archive = new CacheGroup(net, 3, false);
        for (int group = 1; group <= 3; group++) {
            net.requestFile(archive, 3, group, 0, (byte) 0, false);
        }
        // An urgent request for the already queued group 2 promotes it: it is sent first with top
        // byte 1.
        net.requestFile(archive, 3, 2, 0, (byte) 0, true);
        // Group 1 is already queued, so asking again adds no second frame; three are sent in all.
        net.requestFile(archive, 3, 1, 0, (byte) 0, false);
        assertTrue(net.process());
        assertEquals(List.of(0x01030002, 0x00030001, 0x00030003), stream.sent);
        assertEquals(1, net.sentUrgent);
        assertEquals(2, net.sentQueued);
        net.requestFile(archive, 3, 3, 0, (byte) 0, false);
        // Group 3 was already sent, so requesting it again leaves nothing pending.
        assertEquals(0, net.pendingQueued);
    }

    @Test
    void aFileNeverAskedForDropsTheConnection() {
        Js5NetCache net = new Js5NetCache();
        FakeStream stream = new FakeStream();
        net.socket = stream;
        net.requestFile(null, 1, 4, 0, (byte) 0, false);
        // The reply header names archive 1, group 5, while only group 4 was requested.
        stream.input = new byte[] {1, 0, 5, 0, 0, 0, 0, 1};
        assertFalse(net.process());
        assertNull(net.socket);
        assertEquals(1, net.ioFailures);
    }
}
