/*
 * Checks the key remapping plugin through the real KeyManager from the test host. While the
 * chatbox is focused but the player is not typing, W becomes the up arrow on press and release and
 * its typed character is consumed. Enter switches to typing, after which keys pass unchanged, and
 * Escape leaves typing. Chatbox lock changes are queued on the ClientThread, so invokeQueued runs
 * before each setChatboxLocked check.
 */
package net.runelite.client.plugins.keyremapping;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JLabel;

import net.runelite.client.callback.ClientThread;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.PluginTestHost;
import org.junit.jupiter.api.Test;

class KeyRemappingListenerTest
{
    /**
     * Any component will do as the event source; KeyEvent rejects a null one.
     */
    private static final JLabel SOURCE = new JLabel();

    private static KeyEvent key(int id, int code, char c)
    {
        // Modifiers and time are 0, so these are plain, unmodified keys.
        return new KeyEvent(SOURCE, id, 0, 0, code, c);
    }

    @Test
    void wBecomesTheUpArrowOnlyWhileNotTyping() throws Exception
    {
        PluginTestHost host = new PluginTestHost();
        // The chatbox is reported as focused for the whole test.
        host.answers.put("isChatboxFocused", a -> true);
        KeyRemappingPlugin plugin = host.start(KeyRemappingPlugin.class);
        KeyManager keys = host.injector.getInstance(KeyManager.class);
        ClientThread clientThread = host.injector.getInstance(ClientThread.class);
        clientThread.invokeQueued();
        assertTrue(host.calls.contains("setChatboxLocked[true]"));

        KeyEvent press = key(KEY_PRESSED, VK_W, 'w');
        keys.processKeyPressed(press);
        assertEquals(VK_UP, press.getKeyCode());
        // The key char is cleared along with the code, so the W cannot reach the chatbox as text.
        assertEquals(CHAR_UNDEFINED, press.getKeyChar());
        KeyEvent typed = key(KEY_TYPED, VK_UNDEFINED, 'w');
        keys.processKeyTyped(typed);
        assertTrue(typed.isConsumed());
        KeyEvent release = key(KEY_RELEASED, VK_W, 'w');
        keys.processKeyReleased(release);
        assertEquals(VK_UP, release.getKeyCode());

        // Enter starts typing and unlocks the chatbox; W is then typed as it is.
        keys.processKeyPressed(key(KEY_PRESSED, VK_ENTER, '\n'));
        assertTrue(plugin.isTyping());
        clientThread.invokeQueued();
        // The unlock is the last recorded call, so nothing else reached the client after it.
        assertEquals("setChatboxLocked[false]", host.calls.get(host.calls.size() - 1));
        // Typed text is reported from here on, the state of a message being written.
        host.answers.put("getChatboxTypedText", a -> "hello");
        press = key(KEY_PRESSED, VK_W, 'w');
        keys.processKeyPressed(press);
        assertEquals(VK_W, press.getKeyCode());
        typed = key(KEY_TYPED, VK_UNDEFINED, 'w');
        keys.processKeyTyped(typed);
        assertFalse(typed.isConsumed());

        // Escape leaves typing and is kept from the game.
        KeyEvent esc = key(KEY_PRESSED, VK_ESCAPE, (char) 27);
        keys.processKeyPressed(esc);
        assertTrue(esc.isConsumed());
        assertFalse(plugin.isTyping());
    }
}
