/*
 * Tests client preferences and key bindings: saving and loading from a file under user.home, the
 * defaults shown when no file exists, rebinding clashes, hotkeys and two script handlers. Each
 * test gets a fresh Client installed as Client.instance and has user.home pointed at a temporary
 * directory, so the preferences file is written there. Key bindings, key mappings, the queued
 * commands and shadows are static, so setUp and tearDown reset them; otherwise one test's bindings
 * would carry into the next.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest {

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards.
     */
    @TempDir
    Path home;

    /**
     * The previous user.home, restored in tearDown.
     */
    private String oldHome;
    private Client client;

    @BeforeEach
    void setUp() {
        // setProperty returns the old value, which is kept for tearDown.
        oldHome = System.setProperty("user.home", home.toString());
        // Client.instance is set as well as the field, since static code such as pressHotkey goes
        // through Client.instance.
        client = Client.instance = new Client();
        // Bindings are reset before the new client runs, so each test starts from the defaults.
        KeyBindings.resetBoundKeys();
        KeyMapping.resetDefaults();
        Client.commandSender.clear();
    }

    @AfterEach
    void tearDown() {
        System.setProperty("user.home", oldHome);
        KeyBindings.resetBoundKeys();
        KeyMapping.resetDefaults();
        // Client.shadows is static and is not reset in setUp, so it is cleared here.
        Client.shadows = false;
    }

    @Test
    void preferencesAndBindingsSurviveASaveAndALoad() {
        client.preferences.xpColor = 0x00FF00;
        client.setVarp(900, 1);                 // snow on: applied and saved
        client.setVarp(901, 0);                 // smooth animations off
        // Starts rebinding action 2; the next key press becomes its binding.
        KeyBindings.startRebind(2);
        KeyBindings.handleKeyPress('Z');        // saved through settings.refresh()
        KeyMapping.boundKeys[1] = KeyEvent.VK_ESCAPE;
        // An explicit save, after which the second Client must read everything back from the same
        // file.
        client.settingsStore.save();
        assertTrue(client.preferences.snowEnabled);
        assertFalse(client.interpolateNpcAnimations);

        // A new client and default bindings stand in for a restart; only the file written under
        // home carries the values over.
        client = Client.instance = new Client();
        KeyBindings.resetBoundKeys();
        KeyMapping.resetDefaults();
        // load restores the preferences, the key bindings and the setting varps 900 and 901.
        client.preferences.load();

        assertEquals(0x00FF00, client.preferences.xpColor);
        assertTrue(client.preferences.snowEnabled);
        assertFalse(client.interpolateNpcAnimations);
        assertEquals(1, client.varps[900]);
        assertEquals(0, client.varps[901]);
        assertEquals('Z', KeyBindings.boundKeys[2]);
        assertEquals(KeyEvent.VK_ESCAPE, KeyMapping.boundKeys[1]);
    }

    @Test
    void loadWithoutAFileKeepsDefaultsAndShowsThemOnTheSettingVarps() {
        // No file exists in the fresh home, so load keeps the defaults.
        client.preferences.load();
        assertEquals(5, client.preferences.dragDelay);
        assertEquals(0, client.varps[900]);
        assertEquals(1, client.varps[901]);
        // The default bindings, one key per action, fourteen in all.
        assertArrayEquals(new int[] {66, 72, 85, 80, 84, 67, 82, 83, 76, 71, 86, 70, 73, 75}, KeyBindings.boundKeys);
    }

    @Test
    void aRebindingClashUnbindsTheOtherActionAndSaysSoInChat() {
        // While a rebind is pending, pressHotkey takes every key, including a bare Control press.
        KeyBindings.startRebind(0);
        assertTrue(Client.pressHotkey(KeyEvent.VK_CONTROL, true), "a pending rebind takes every key");
        assertTrue(Client.pressHotkey('H', true));

        // The key already bound to action 1 (the second default entry) moves to action 0, and
        // action 1 is left unbound as -1.
        assertEquals('H', KeyBindings.boundKeys[0]);
        assertEquals(-1, KeyBindings.boundKeys[1]);
        assertEquals("Ctrl + H was reassigned from Teleport Home.", client.chatMessages.get(0)[2]);
        // The clash resolution writes the preferences file without an explicit save.
        assertTrue(home.resolve(Preferences.FILE_NAME).toFile().exists());
    }

    @Test
    void hotkeysSendTheirCommandOrSelectTheirTab() {
        assertTrue(Client.pressHotkey('B', true));
        // The hotkey queues a command packet on Client.commandSender.
        PooledPacket command = Client.commandSender.pending.advance(null);
        // The command text is read from data[1] for payloadLength - 2 bytes, skipping one leading
        // byte and one trailing byte of the payload.
        assertEquals("bank", new String(command.buffer.data, 1, command.payloadLength - 2));
        assertFalse(Client.pressHotkey('B', false), "B without Ctrl is no hotkey");

        // F5 needs no Ctrl and selects tab 3 instead of sending a command.
        assertTrue(Client.pressHotkey(KeyEvent.VK_F5, false));
        assertEquals(3, Client.currentTab);
    }

    @Test
    void scriptInstructionsReachTheirHandlers() {
        // Script 0 stores its first int argument in clientValues at the index given by its second.
        client.runScript(0, new int[] {42, 7}, new String[0]);
        assertEquals(42, client.clientValues[7]);
        // Script 1 reads its int arguments in reverse order into the flag fields.
        client.runScript(1, new int[] {30, 20, 10, 0, 1}, new String[0]);
        assertTrue(client.flagEnabled);
        assertEquals(10, client.firstFlagValue);
        assertEquals(30, client.thirdFlagValue);
    }
}
