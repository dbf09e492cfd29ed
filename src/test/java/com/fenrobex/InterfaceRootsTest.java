package com.fenrobex;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.CacheGenerator;
import standin.FileServer;
import unnamed.Archives;
import unnamed.Buffer;
import unnamed.CacheArchives;
import unnamed.Drawing;
import unnamed.PacketReader;
import unnamed.SpriteCache;
import unnamed.Widget;

class InterfaceRootsTest {

    @TempDir
    Path home;

    @Test
    void everyRootTheLoaderBuildsOpensByPacketAndDraws() throws Exception {
        // The client's files go to a temporary home; the real one is put back at the end.
        String realHome = System.setProperty("user.home", home.toString());
        // The loading screen's fonts are measured against the game's component.
        Client.gameComponent = new java.awt.Canvas();
        Client client = Client.instance = new Client();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // The served cache's fonts and sprites, so that every root has something to draw.
        try (FileServer server = new FileServer(loopback, 0, CacheGenerator.generate()).start()) {
            StartupLoader loader = new StartupLoader(loopback.getHostAddress(), server.getPort());
            // Each step processes the file cache first, so a step can use the replies to earlier
            // requests.
            while (Client.loading) {
                CacheArchives.netCache.process();
                loader.step();
            }
            // Closed and cleared so that later tests start with no connection.
            CacheArchives.netCache.socket.close();
            CacheArchives.netCache.socket = null;
        }

        // A root is a container no other widget holds as a child.
        Set<Integer> children = new HashSet<>();
        for (Widget widget : Widget.interfaceCache) {
            if (widget != null && widget.children != null) {
                for (int child : widget.children) {
                    children.add(child);
                }
            }
        }
        List<Integer> roots = new ArrayList<>();
        for (Widget widget : Widget.interfaceCache) {
            if (widget != null && widget.type == 0 && widget.children != null && !children.contains(widget.id)) {
                roots.add(widget.id);
            }
        }
        // containsAll: the cache may hold further roots, and those are drawn as well.
        assertTrue(roots.containsAll(List.of(88000, 48090, 118000, 70500, 53600, 50290, 60000, 24511)), roots.toString());

        int[] pixels = new int[Client.canvasWidth * Client.canvasHeight];
        // drawGame now draws into pixels, which the comparison below reads.
        Drawing.drawRaster(Client.canvasWidth, Client.canvasHeight, pixels, null);
        // What is drawn with no interface open (the xp counter); each root adds to it.
        Client.openInterfaceId = -1;
        client.drawGame();
        int[] nothingOpen = pixels.clone();
        // Four bytes: a single int interface id.
        Buffer open = new Buffer(4);
        for (int root : roots) {
            open.offset = 0;
            open.writeInt(root);
            // Rewound so that the reader reads the id just written.
            open.offset = 0;
            Client.packetReader.handle(client, PacketReader.OPEN_INTERFACE, open);
            assertEquals(root, Client.openInterfaceId);
            assertDoesNotThrow(client::drawGame, "interface " + root);
            // A root without children only keeps its id; the buy list's rows are texts the server
            // fills, and the toolbar's and summary's boxes sit above their roots, outside them.
            if (Widget.interfaceCache[root].children.length > 0 && !List.of(50500, 54905, 54920).contains(root)) {
                // A root counts as drawn only if its pixels differ from those drawn with nothing
                // open.
                assertFalse(Arrays.equals(nothingOpen, pixels), "interface " + root + " draws nothing");
            }
        }
        Client.openInterfaceId = -1;
        System.setProperty("user.home", realHome);
        // Other tests serve their own sprites, or none: forget the served ones and their decodings.
        Archives.spriteArchive.discard();
        // The decoded sprites are in a private static map that is reached only by reflection.
        Field sprites = SpriteCache.class.getDeclaredField("sprites");
        sprites.setAccessible(true);
        ((Map<?, ?>) sprites.get(null)).clear();
    }
}
