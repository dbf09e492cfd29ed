/*
 * Tests the client's plugins by feeding packets through Client.packetReader and then checking
 * plugin state, side panels and chat output. JUnit makes a new test instance for each test method,
 * so every test gets a new Client, installed as Client.instance, and a new PluginHost. Before each
 * test the plugins are started, and only then are their callbacks handed to the client and
 * enterGame() called, so the plugins see the game being entered. After each test, the static HD
 * toggle, the hiscore sender and the packet sender are reset.
 */
package com.fenrobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.Lists;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.runelite.api.HiScoreBridge;
import net.runelite.client.plugins.PluginHost;
import net.runelite.client.plugins.giantsfoundry.GiantsFoundryPlugin;
import net.runelite.client.plugins.hd.HdPlugin;
import net.runelite.client.plugins.hdtoggle.HdToggleState;
import net.runelite.client.ui.SideBar;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import unnamed.Buffer;
import unnamed.Font2;
import unnamed.PacketReader;

/** The plugins' jobs, driven by what the client posts as the game goes on. */
class PluginEventsTest {

    private final Client client = Client.instance = new Client();
    private final PluginHost host = new PluginHost(client);
    /**
     * Collects the names the hiscore bridge sends once the last test swaps in lookups::add.
     */
    private final List<String> lookups = new ArrayList<>();

    @BeforeEach
    void enterGame() {
        // The static small font is set here, so text code has a font without loading a cache.
        Client.smallFont = new Font2(new byte[258], new int[256], new int[256], new int[256], new int[256], new byte[256][]);
        host.startPlugins();
        client.callbacks = host.getCallbacks();
        client.username = "alice";
        client.enterGame();
    }

    @AfterEach
    void reset() {
        HdToggleState.setSessionDisabled(false);
        // Undoes the last test's swap of the sender, so lookups go back to the packet sender.
        HiScoreBridge.setSender(Client.packetSender::sendLookup);
        Client.packetSender.clear();
    }

    /**
     * The payload is written from offset 0, and the offset is rewound so the reader starts at the
     * first byte. 256 bytes covers every payload in these tests.
     */
    private void packet(int opcode, Consumer<Buffer> payload) {
        Buffer in = new Buffer(256);
        payload.accept(in);
        in.offset = 0;
        Client.packetReader.handle(client, opcode, in);
    }

    private <T> T plugin(Class<T> type) {
        // Fails the test with orElseThrow if no started plugin has the type.
        return type.cast(host.getPlugins().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    /** The texts of the labels of the side panel the named button opens. */
    private List<String> panel(String button) throws Exception {
        SideBar bar = host.getSideBar();
        // An empty task run on the event thread waits out the queued Swing work, so the side bar
        // is built before its buttons are read.
        SwingUtilities.invokeAndWait(() -> { });
        // Every button in the side bar's first component whose text matches is clicked. The labels
        // are then gathered from the whole bar.
        for (Component c : ((Container) bar.getComponent(0)).getComponents()) {
            if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(button)) {
                ((AbstractButton) c).doClick();
            }
        }
        SwingUtilities.invokeAndWait(() -> { });
        List<String> texts = new ArrayList<>();
        labels(bar, texts);
        return texts;
    }

    /**
     * Searches depth first, and does not look inside a JLabel.
     */
    private static void labels(Container container, List<String> texts) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            } else if (c instanceof Container) {
                labels((Container) c, texts);
            }
        }
    }

    @Test
    void theFoundryFollowsTheSceneVarpsAndChatAndAScenesLoadClearsIt() {
        GiantsFoundryPlugin foundry = plugin(GiantsFoundryPlugin.class);
        // The map puts the player in region 13491; a trip hammer and a crucible stand beside it.
        packet(PacketReader.MAP, b -> { b.writeShort(3288); b.writeShort(11416); b.writeByte(0); b.writeByte(60); b.writeByte(60); });
        // The x byte is id % 100, so 44619 stands at x 19 and 44776 at x 76, both on y 61.
        for (int id : new int[] {44619, 44776}) {
            packet(PacketReader.OBJECT, b -> { b.writeByte(0); b.writeByte(id % 100); b.writeByte(61); b.writeByte(0); b.writeInt(id); });
        }
        packet(PacketReader.VARP, b -> { b.writeShort(13934); b.writeInt(200); });
        packet(PacketReader.VARP, b -> { b.writeShort(13936); b.writeInt(0x101); });
        packet(PacketReader.MESSAGE, b -> b.writeStringCp1252NullTerminated("[GF:200,0,1,1,6,0,77]"));
        // The tick lets the plugin take in the varps and the message it has just received.
        packet(PacketReader.TICK, b -> { });

        assertTrue(foundry.isInFoundry() && foundry.getState().isEnabled());
        assertEquals("GRINDSTONE 200 77", foundry.getState().getCurrentStage() + " " + client.getVarpValue(13934) + " " + foundry.getReputation());
        // Sorting through a TreeSet makes the check independent of the map's order.
        assertEquals(List.of(44619, 44776), List.copyOf(new java.util.TreeSet<>(foundry.getObjectsById().keySet())));
        assertTrue(client.chatMessages.stream().anyMatch(m -> m[2].contains("Plugin activated!")));

        // An id of -1 at x 19, y 61 removes the object 44619 and leaves 44776.
        packet(PacketReader.OBJECT, b -> { b.writeByte(0); b.writeByte(19); b.writeByte(61); b.writeByte(0); b.writeInt(-1); });
        assertEquals(List.of(44776), List.copyOf(foundry.getObjectsById().keySet()));
        // A map packet for another place empties the plugin's objects and the old scene's tile.
        packet(PacketReader.MAP, b -> { b.writeShort(0); b.writeShort(0); b.writeByte(0); b.writeByte(5); b.writeByte(5); });
        assertTrue(foundry.getObjectsById().isEmpty());
        assertNull(client.getScene().getTiles()[0][76][61]);
    }

    @Test
    void statsAndLootPacketsFillTheirPanels() throws Exception {
        // The payload is a name, then several fields, then 22 skills, each a level byte and an xp
        // int. Skill 3 has level 10 and 1154 xp, which the panel shows as 10 and Total XP: 1,154.
        packet(PacketReader.STATS, b -> {
            b.writeStringCp1252NullTerminated("alice");
            b.writeByte(1);
            b.writeInt(0);
            b.writeInt(3);
            b.writeInt(23);
            b.writeLong(1154);
            b.writeByte(22);
            for (int i = 0; i < 22; i++) {
                b.writeByte(i == 3 ? 10 : 1);
                b.writeInt(i == 3 ? 1154 : 0);
            }
        });
        List<String> hiscore = panel("HiScore Lookup");
        assertTrue(hiscore.containsAll(List.of("alice", "Online - Live data", "Total XP: 1,154", "10")), hiscore::toString);

        // Items the served cache lacks, so no other test finds them cached without their definitions.
        packet(PacketReader.LOOT, b -> {
            b.writeStringCp1252NullTerminated("Goblin");
            // Two drops follow, each an item id and a quantity: 250 and 3 give the total count of
            // 253.
            b.writeByte(2);
            b.writeInt(995);
            b.writeInt(250);
            b.writeInt(526);
            b.writeInt(3);
        });
        SwingUtilities.invokeAndWait(() -> { });
        List<String> loot = panel("Loot Tracker");
        assertTrue(loot.containsAll(List.of("Total count: 253", "Goblin")), loot::toString);
    }

    @Test
    void chatCommandsKeysAndTheRightClickMenu() throws Exception {
        // The remapping plugin starts with the chat locked: W is the camera's up key.
        client.callbacks.tick();
        // One moveCamera() with W held raises the pitch from 128 to 136.
        Client.camera.pitch = 128;
        GameKeyListener keys = new GameKeyListener(host.getKeyManager(), new unnamed.DevConsole(client));
        Component canvas = new java.awt.Canvas();
        keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_W, 'w'));
        client.moveCamera();
        assertEquals(136, Client.camera.pitch);
        keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_W, 'w'));

        // Enter starts typing: the chat takes W, and Enter sends the line as a command.
        keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        // The tick lets the remapping plugin see that typing has started.
        client.callbacks.tick();
        for (char c : "::hdoff".toCharArray()) {
            keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
            client.typeChat(c);
        }
        assertEquals("::hdoff", client.chatboxInput);
        // The pitch stays at 136, because W is now chat text.
        client.moveCamera();
        assertEquals(136, Client.camera.pitch);
        client.typeChat('\n');
        client.callbacks.tickEnd();
        // Waits for the Swing work queued when the plugin stops.
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(plugin(HdPlugin.class).isRunning());
        assertTrue(client.chatMessages.get(client.chatMessages.size() - 1)[2].startsWith("117HD is now OFF."));

        // A right click on the player's tile, in the middle of the view: the hiscore plugin adds Lookup on top.
        HiScoreBridge.setSender(lookups::add);
        client.openMenu(client.viewportXOffset + client.viewportWidth / 2, client.viewportXOffset + client.viewportHeight / 2);
        // The list is reversed so that it reads from the top entry down.
        assertEquals("Lookup Examine Cancel", String.join(" ", Lists.reverse(client.menu).stream().map(MenuOption::getOption).toList()));
        client.clickMenu(client.viewportXOffset + client.viewportWidth / 2 + 2, client.viewportXOffset + client.viewportHeight / 2 + 20);
        assertFalse(client.menuOpen);
        // The click closes the menu, and the names reach lookups in place of the packet sender.
        assertEquals(List.of("alice", "alice"), lookups);
    }
}
