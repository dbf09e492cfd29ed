/*
 * Logs a client in to a GameServer on the loopback address, with user.home moved to a temporary
 * directory, and drives the client's loop by hand. Commands sent through Client.commandSender are
 * answered by the server with packets that open interfaces, set tabs, varps and texts, and the
 * test checks the client's state. It then clicks and draws to check hover and the button packet
 * the server records. start, stop, login, runUntilMessage and awaitPacket are static so
 * InterfaceClicksTest can reuse them after setting home itself.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import com.fenrobex.util.GameState;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.GameServer;

class InGameTest {

    @TempDir
    static Path home;
    static String realHome;
    static GameServer server;

    @BeforeAll
    static void start() throws Exception {
        // setProperty returns the previous value, so realHome keeps the real home for stop to
        // restore.
        realHome = System.setProperty("user.home", home.toString());
        // Port 0 lets the system pick a free port; login reads it back with getPort.
        server = new GameServer(InetAddress.getLoopbackAddress(), 0).start();
        WidgetTest.loadFonts();
        // Every font field gets the first loaded font so drawing and text layout have a font to
        // use.
        Client.smallFont = Client.regularFont = Client.boldFont = Client.largeFont = Client.chatbox = Widget.fonts[0];
    }

    @AfterAll
    static void stop() {
        server.close();
        System.setProperty("user.home", realHome);
        // Clears static client state left by the session so later test classes start without an
        // open stream or interface.
        Client.packetSender.clear();
        Client.packetSender.output = null;
        Client.packetSender.rng = null;
        Client.packetReader.input = null;
        Client.openInterfaceId = -1;
        java.util.Arrays.fill(Client.tabInterfaceIds, -1);
    }

    /** Runs the loop's network step until the last chat line is the given one. */
    static void runUntilMessage(Client client, String last) throws Exception {
        // Gives up after ten seconds without failing; the caller's assertions then report what did
        // not arrive.
        long end = System.currentTimeMillis() + 10_000;
        // Element 2 of each chat message array is the text compared against last.
        while ((client.chatMessages.isEmpty() || !client.chatMessages.get(client.chatMessages.size() - 1)[2].equals(last))
                && System.currentTimeMillis() < end) {
            client.loginHandler.process();
            Thread.sleep(2);
        }
    }

    static void awaitPacket(String packet) throws InterruptedException {
        String received;
        do {
            // Waits up to five seconds for each packet; a null ends the loop, and the assertion
            // below then fails.
            received = server.packets.poll(5, TimeUnit.SECONDS);
        } while (received != null && !received.equals(packet));
        assertEquals(packet, received);
    }

    /** A new client, Client.instance, logged in to the server as name. */
    static Client login(String name) throws Exception {
        // Stored in Client.instance as well as returned.
        Client client = Client.instance = new Client();
        client.loginHandler.host = "localhost";
        client.loginHandler.port = server.getPort();
        client.login(name, "secret", false);
        long end = System.currentTimeMillis() + 20_000;
        // Runs the network step until the state leaves LOGGING_IN or twenty seconds pass; the
        // caller checks the outcome.
        while (client.gameState == GameState.LOGGING_IN.state && System.currentTimeMillis() < end) {
            client.loginHandler.process();
            Thread.sleep(2);
        }
        return client;
    }

    @Test
    void serverCommandsReachTheInterfacesAndAClickedButtonSendsItsId() throws Exception {
        Client client = login("dave");
        TeleportInterface.buildInterface(Widget.fonts);
        ClientSettingsInterface.populateSettings(Widget.fonts);
        int xp = XpDropOverlay.xpGained;
        for (String command : new String[] {"open 88000", "tab 2 50290", "varp 1306 4", "xp 3 120", "script 0 7 42",
                "text 88002 Far places", "cardpack 2", "msg done"}) {
            Client.commandSender.sendCommand(command);
        }
        runUntilMessage(client, "done");

        assertEquals(88000, Client.openInterfaceId);
        assertEquals(50290, Client.tabInterfaceIds[2]);
        assertEquals(4, client.varps[1306]);
        assertEquals(xp + 120, XpDropOverlay.xpGained);
        assertEquals(7, client.clientValues[42]);
        assertEquals("Far places", Widget.interfaceCache[88002].message);
        // handleAction(118031) returns true here because the cardpack command left a pack to
        // reveal.
        assertTrue(CardPackOpener.handleAction(118031), "a pack waits to be revealed");

        // TELEPORT sits at (466, 256) of the interface drawn at (4, 4); the close button at (484, 3).
        client.handleClick(475, 265);
        // One network step sends the click's queued button packet to the server.
        client.loginHandler.process();
        awaitPacket("dave button 88230");

        Client.selectTab(2);
        // drawGame needs a raster; a full-canvas pixel array is set as the drawing target first.
        int[] pixels = new int[Client.canvasWidth * Client.canvasHeight];
        Drawing.drawRaster(Client.canvasWidth, Client.canvasHeight, pixels, null);
        // The mouse is placed over TELEPORT so drawing marks it hovered and records its id as the
        // hover id.
        MouseHandler.mouseX = 475;
        MouseHandler.mouseY = 265;
        client.drawGame();
        assertTrue(Widget.interfaceCache[88230].hovered);
        assertEquals(88230, client.gameHoverId);

        // The first client setting's toggle, in the settings list of the tab drawn at (520, 4).
        client.handleClick(535, 70);
        // Clicking the toggle stores 1 in the setting varp.
        assertEquals(1, client.varps[Preferences.SETTING_VARP]);
        // The close button sits at 484 + 4, 3 + 4 = (488, 7), so (490, 10) hits it and the open
        // interface is cleared to -1.
        client.handleClick(490, 10);
        assertEquals(-1, Client.openInterfaceId);
    }
}
