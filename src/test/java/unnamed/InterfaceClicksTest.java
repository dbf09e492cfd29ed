/*
 * Reuses InGameTest's server and login for the single client "erin": each test builds an
 * interface, has the server open it, clicks at screen positions and checks widget state or the
 * button packet the server records. send appends a numbered "msg" marker to each batch and waits
 * for that line, so the server's answers, and any packet from a click before it, have been handled
 * when it returns.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shop tabs, guide video, F-key bindings and prestige manager, opened by the server and clicked; roots drawn at (4, 4). */
class InterfaceClicksTest {

    @TempDir
    static Path home;
    static Client client;
    static int answers;

    @BeforeAll
    static void start() throws Exception {
        // Points InGameTest's static home at this class's temporary directory before start reads
        // it.
        InGameTest.home = home;
        InGameTest.start();
        client = InGameTest.login("erin");
    }

    @AfterAll
    static void stop() {
        InGameTest.stop();
        // Restores the default key bindings that the dropdown test changes.
        KeyMapping.resetDefaults();
    }

    /** Sends the commands (after any click) and runs the loop until the server has answered them all. */
    private static void send(String... commands) throws Exception {
        for (String command : commands) {
            Client.commandSender.sendCommand(command);
        }
        // The counter makes each marker unique, so a line left by an earlier call cannot end this
        // wait early.
        Client.commandSender.sendCommand("msg answered " + ++answers);
        InGameTest.runUntilMessage(client, "answered " + answers);
    }

    @Test
    void shopTabClickSelectsTheTab() throws Exception {
        new ShopTabs().buildLayout();
        send("open 142000");
        client.handleClick(160, 25);
        // After the click, tab button (1, 2) shows the highlight colour and (0, 2) the plain one.
        assertEquals(0xFFD35C, Widget.interfaceCache[ShopTabs.tabButtonId(1, 2)].textColor);
        assertEquals(0xC8C8C8, Widget.interfaceCache[ShopTabs.tabButtonId(0, 2)].textColor);
    }

    @Test
    void guideLinkClickIsHandledByTheClient() throws Exception {
        new GuideVideoInterface().buildLayout();
        send("text 143162 mailto:guide", "open 143000");
        // Confirms the click position hits widget 143141 before clicking it.
        assertEquals(143141, client.widgetAt(260, 209).id);
        client.handleClick(260, 209);
        // No queued bytes shows the click produced no outgoing packet.
        assertEquals(0, Client.packetSender.queuedBytes, "no button sent");
    }

    @Test
    void keyChosenInADropdownSelectsItsTabUntilSetting594FreesEsc() throws Exception {
        KeyMapping.buildInterface(Widget.fonts);
        send("open 53000");
        // Tab 5's dropdown, at (240, 28): a click opens it, then one on F9, the 11th option of its list.
        client.handleClick(290, 38);
        // Options are 14 pixels apart from y 55, so the 11th is at 55 + 10 * 14 = 195.
        client.handleClick(290, 55 + 10 * 14);
        // Tab dropdowns are 3 ids apart from 53009: tab 5 is 53024 and tab 10 is 53039.
        Widget tab5 = Widget.interfaceCache[53009 + 5 * 3];
        assertEquals("F9", tab5.dropdown.selected);
        // F9 is taken from tab 10, so each key binds only one tab.
        assertEquals("None", Widget.interfaceCache[53009 + 10 * 3].dropdown.selected, "F9 left tab 10");
        assertTrue(Client.pressHotkey(KeyEvent.VK_F9, false));
        assertEquals(5, Client.currentTab);

        client.handleClick(290, 38);
        // 55 + 14 = 69 picks the dropdown's second option.
        client.handleClick(290, 55 + 14);
        send("varp 594 1");
        assertEquals("None", tab5.dropdown.selected);
    }

    @Test
    void voteStreakClaimSendsItsButton() throws Exception {
        new VoteStreakScreen().buildLayout();
        send("open 93100");
        client.handleClick(244, 321);
        // An empty send waits one round trip, so the click's packet reaches the server before
        // awaitPacket polls.
        send();
        InGameTest.awaitPacket("erin button 93130");
    }

    @Test
    void prestigeToggleShowsItsPanelOnly() throws Exception {
        PrestigeInterface.build(Widget.fonts);
        send("open 48090");
        assertFalse(Widget.interfaceCache[48100].hidden);
        assertTrue(Widget.interfaceCache[48500].hidden);
        client.handleClick(305, 23);
        // Waits for the server's answer to the click before checking which panel is hidden.
        send();
        assertTrue(Widget.interfaceCache[48100].hidden);
        assertFalse(Widget.interfaceCache[48500].hidden);
    }
}
