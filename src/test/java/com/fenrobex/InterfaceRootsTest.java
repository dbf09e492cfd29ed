package com.fenrobex;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.Buffer;
import unnamed.Drawing;
import unnamed.PacketReader;
import unnamed.Widget;

class InterfaceRootsTest {

    @TempDir
    Path home;

    @Test
    void everyRootTheLoaderBuildsOpensByPacketAndDraws() throws IOException {
        String realHome = System.setProperty("user.home", home.toString());
        Client client = Client.instance = new Client();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        StartupLoader loader = new StartupLoader(InetAddress.getLoopbackAddress().getHostAddress(), closedPort);
        while (Client.loading) {
            loader.step();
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
        assertTrue(roots.containsAll(List.of(88000, 48090, 118000, 70500, 53600, 50290, 60000, 24511)), roots.toString());

        Drawing.drawRaster(Client.canvasWidth, Client.canvasHeight, new int[Client.canvasWidth * Client.canvasHeight], null);
        Buffer open = new Buffer(4);
        for (int root : roots) {
            open.offset = 0;
            open.writeInt(root);
            open.offset = 0;
            Client.packetReader.handle(client, PacketReader.OPEN_INTERFACE, open);
            assertEquals(root, Client.openInterfaceId);
            assertDoesNotThrow(client::drawGame, "interface " + root);
        }
        Client.openInterfaceId = -1;
        System.setProperty("user.home", realHome);
    }
}
