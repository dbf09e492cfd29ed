/*
 * Three tests drive the client through GameLoop.cycle(), checking startup without a file server,
 * reconnection to one after an idle drop, and keyboard and mouse input on the login screen with
 * the developer console. The tests share static state: Client.instance, Client.loading,
 * Client.gameComponent, CacheArchives.netCache and Widget.interfaceCache. newClient() replaces the
 * client instance for each test, but Audio is started only once. Tests that open a file-server
 * socket close it and set it back to null, so later tests start without a connection.
 */
package com.fenrobex;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.util.GameState;
import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import standin.CacheGenerator;
import standin.FileServer;
import unnamed.Archives;
import unnamed.Audio;
import unnamed.ByteStream;
import unnamed.CacheArchives;
import unnamed.DevConsole;
import unnamed.LoadingScreen;
import unnamed.MouseHandler;
import unnamed.Widget;

class ClientStartTest {

    /**
     * Source of every synthetic key and mouse event, and the game component in the first two
     * tests.
     */
    private static final Canvas CANVAS = new Canvas();

    /** A key as AWT delivers it: pressed, typed when it has a character, released. */
    private static void key(GameKeyListener keys, int code, char c) {
        // Keys without a character, such as Up, get no typed event. The typed event carries
        // VK_UNDEFINED, as AWT sends it.
        keys.keyPressed(new KeyEvent(CANVAS, KEY_PRESSED, 0, 0, code, c));
        if (c != CHAR_UNDEFINED) {
            keys.keyTyped(new KeyEvent(CANVAS, KEY_TYPED, 0, 0, VK_UNDEFINED, c));
        }
        keys.keyReleased(new KeyEvent(CANVAS, KEY_RELEASED, 0, 0, code, c));
    }

    /**
     * Each character is sent under its extended key code, so a letter goes through pressed, typed
     * and released.
     */
    private static void type(GameKeyListener keys, String text) {
        for (char c : text.toCharArray()) {
            key(keys, KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
    }

    /** A client whose plugin hooks serve no plugins, with its sound started. */
    private static void newClient() {
        // A fresh instance, so the username, password and login field left by an earlier test are
        // not carried over.
        Client.instance = new Client();
        Client.instance.callbacks = new Callbacks(new EventBus(), new OverlayManager(), new ClientThread());
        // Audio is static, and this guard keeps a later test from starting it a second time.
        if (Audio.instance == null) {
            Audio.start(CacheArchives.netCache);
        }
    }

    /**
     * Throws if the console has no lines yet.
     */
    private static String lastLine(DevConsole console) {
        return console.getLines().get(console.getLines().size() - 1).getMessage();
    }

    @Test
    void withoutAFileServerLoadingBuildsEveryInterfaceAndEndsOnTheLoginScreen() throws IOException {
        Client.gameComponent = CANVAS;
        newClient();
        int closedPort;
        // Port 0 lets the system pick a free port. The socket closes before the loader connects,
        // so the port should refuse connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        StartupLoader loader = new StartupLoader(InetAddress.getLoopbackAddress().getHostAddress(), closedPort);
        LoadingScreen screen = new LoadingScreen();
        GameLoop loop = new GameLoop(loader, screen, null);
        int cycles = 0;
        int progress = 0;
        // The cap of 200 cycles stops a loader that never finishes from hanging the test; loading
        // still being true then fails the next assertion.
        while (Client.loading && cycles++ < 200) {
            loop.cycle();
            assertTrue(Client.instance.loadingProgress >= progress, "the bar never goes back");
            progress = Client.instance.loadingProgress;
        }
        assertFalse(Client.loading);
        assertEquals(100, progress);
        // More than 50 cycles shows that the interfaces are built over many cycles, not in a
        // single one.
        assertTrue(cycles > 50, "one interface a cycle: " + cycles);
        assertEquals(GameState.LOGIN_SCREEN.state, Client.instance.gameState);
        // After the failed connection, the net cache holds no socket.
        assertNull(CacheArchives.netCache.socket);
        // The fonts, a static builder, a page builder and the Kotlin interfaces.
        assertNotNull(Client.loginFont);
        assertNotNull(Widget.interfaceCache[88000]);
        assertNotNull(Widget.interfaceCache[97000].children);
        assertNotNull(Widget.interfaceCache[60000]);
        assertNotNull(Widget.interfaceCache[24511]);

        // A press on the remember-me box itself, left of its text, toggles it.
        screen.centerScreen();
        // The handler only records the press, and the two cycles let the loop apply it.
        new MouseHandler().mousePressed(new MouseEvent(CANVAS, MouseEvent.MOUSE_PRESSED, 0, 0, 260, 403, 1, false, MouseEvent.BUTTON1));
        loop.cycle();
        loop.cycle();
        assertTrue(Client.instance.rememberMe);
    }

    @Test
    void aFileServerConnectionDroppedWhileIdleIsMadeAgainAndAFileAskedForLaterArrives() throws Exception {
        Client.gameComponent = CANVAS;
        newClient();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // The server binds a free port, serves a generated cache, and is closed by the try block.
        try (FileServer server = new FileServer(loopback, 0, CacheGenerator.generate()).start()) {
            StartupLoader loader = new StartupLoader(loopback.getHostAddress(), server.getPort());
            GameLoop loop = new GameLoop(loader, new LoadingScreen(), null);
            // The first step connects and asks for the master index; the rest of loading is left out.
            loader.step();
            // Set by hand because loading is cut short, and the other tests read this static flag
            // too.
            Client.loading = false;
            // One 20-second deadline covers both waits, so a stalled download fails an assertion
            // instead of blocking.
            long end = System.currentTimeMillis() + 20_000;
            while (Archives.models.getGroupCount() == 0 && System.currentTimeMillis() < end) {
                loop.cycle();
            }
            // Kept so that the connection made after the drop can be told apart by identity.
            ByteStream first = CacheArchives.netCache.socket;
            // A minute without traffic: the next request times out, and the connection drops.
            CacheArchives.netCache.idleCycles = 60_000;
            while (!Archives.models.isFileReady(0) && System.currentTimeMillis() < end) {
                loop.cycle();
                // The pause gives the server's thread time to answer between cycles.
                Thread.sleep(1);
            }
            assertTrue(Archives.models.isFileReady(0));
            assertNotSame(first, CacheArchives.netCache.socket);
            // Closed and cleared so a later test does not find this connection open.
            CacheArchives.netCache.socket.close();
            CacheArchives.netCache.socket = null;
        }
    }

    @Test
    void keysFillTheLoginFieldsAndTheConsoleTakesThemWhileOpen() {
        newClient();
        // The login screen is set directly, with no loader, which is why the loop below gets null.
        Client.loading = false;
        Client.instance.gameState = GameState.LOGIN_SCREEN.state;
        DevConsole console = new DevConsole(Client.instance);
        KeyManager plugins = new KeyManager();
        GameKeyListener keys = new GameKeyListener(plugins, console);
        LoadingScreen screen = new LoadingScreen();
        // The loop's first frame centres the screen.
        screen.centerScreen();
        GameLoop loop = new GameLoop(null, screen, console);

        // A key a plugin consumes goes no further.
        plugins.registerKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (e.getKeyChar() == 'z') {
                    e.consume();
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });
        // The plugin consumes the z, so the username becomes bob.
        type(keys, "bzob");
        key(keys, VK_TAB, '\t');
        type(keys, "pw1");
        loop.cycle();
        assertEquals("bob", Client.instance.username);
        assertEquals("pw1", Client.instance.password);
        assertEquals(1, Client.instance.loginField);
        // Tab goes back to the username, Backspace removes its last letter, and Enter moves on.
        key(keys, VK_TAB, '\t');
        key(keys, VK_BACK_SPACE, '\b');
        key(keys, VK_ENTER, '\n');
        loop.cycle();
        assertEquals("bo", Client.instance.username);
        assertEquals(1, Client.instance.loginField, "Enter in the username moves to the password");

        // A press in the remember-me area toggles it once; the press is taken at the cycle's end.
        MouseHandler mouse = new MouseHandler();
        mouse.mousePressed(new MouseEvent(CANVAS, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 400, 1, false, MouseEvent.BUTTON1));
        loop.cycle();
        loop.cycle();
        assertTrue(Client.instance.rememberMe);

        // ` opens the console: keys go to it and not to the password.
        key(keys, VK_BACK_QUOTE, '`');
        // The console opens at once, before any cycle.
        assertTrue(console.getVisible());
        type(keys, "say hi");
        key(keys, VK_ENTER, '\n');
        loop.cycle();
        // The password is unchanged, even though say hi was typed while the console was open.
        assertEquals("pw1", Client.instance.password);
        assertEquals("say hi", lastLine(console));
        // Up brings back the line last entered: the console shows it at its prompt.
        int lines = console.getLines().size();
        // Up has no character, so only pressed and released are sent.
        key(keys, VK_UP, CHAR_UNDEFINED);
        key(keys, VK_ENTER, '\n');
        // Entering the recalled line adds a new line with the same text.
        assertEquals(lines + 1, console.getLines().size());
        assertEquals("say hi", lastLine(console));

        key(keys, VK_BACK_QUOTE, '`');
        assertFalse(console.getVisible());
        // With the console closed, the 2 goes to the password field, where the earlier Enter left
        // the focus.
        type(keys, "2");
        loop.cycle();
        assertEquals("pw12", Client.instance.password);
    }
}
