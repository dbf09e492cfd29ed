/*
 * Drives the card pack opener and the collection menu end to end. Each test builds its interface,
 * marks it as open, feeds server packets through the client's packet reader and clicks at screen
 * coordinates. After each step it checks widget visibility, text and colours in the static
 * Widget.widgets table. The client and fonts are set up once and shared by both tests, so the
 * order of packets, clicks and ticks within a test matters. stop resets the open interface and
 * clears queued outgoing packets.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import java.util.function.Consumer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CardPackTest {

    /**
     * Also stored in Client.instance, so the static and this field name the same client.
     */
    static Client client;

    @BeforeAll
    static void start() {
        WidgetTest.loadFonts();
        client = Client.instance = new Client();
    }

    @AfterAll
    static void stop() {
        Client.openInterfaceId = -1;
        Client.packetSender.clear();
    }

    /**
     * Writes the payload into a fresh 512-byte buffer, then rewinds offset to 0 so the reader
     * starts at the first written byte rather than after the payload. The buffer is then handled
     * as if it had arrived with the given opcode.
     */
    private static void packet(int opcode, Consumer<Buffer> payload) {
        Buffer in = new Buffer(512);
        payload.accept(in);
        in.offset = 0;
        Client.packetReader.handle(client, opcode, in);
    }

    /**
     * Reads only the widget's own hidden flag; a visible widget under a hidden parent would still
     * count as shown.
     */
    private static boolean shown(int id) {
        return !Widget.widgets[id].hidden;
    }

    /** A card of the card pack packet: tier, kind 2 (generated art), not foil, new, one owned. */
    private static void card(Buffer in, int tier, String name) {
        for (int value : new int[] {1, tier, 2, 0, 0, 0, 0, 0}) {
            in.writeInt(value);
        }
        in.writeByte(0);
        in.writeByte(1);
        in.writeInt(1);
        in.writeStringCp1252NullTerminated(name);
    }

    @Test
    void aWaitingPackOpensOnAClickAndItsCardsTurnToTheirFacesAndASummary() throws Exception {
        new CardPackOpener();
        // The interface is opened before any packet, so the widgets read below are those of the
        // open pack interface.
        Client.openInterfaceId = 118000;
        // An int of 7 with a zero card count leaves the pack waiting: widget 118011 is shown and
        // the prompt asks for a click.
        packet(PacketReader.CARD_PACK, in -> {
            in.writeInt(7);
            in.writeByte(0);
        });
        assertTrue(shown(118011));
        assertEquals("Click the pack to open", Widget.widgets[118004].message);

        // The interface is drawn at (4, 4): the pack at (210, 154), the buttons' row at y 302.
        client.handleClick(4 + 250, 4 + 200);
        assertFalse(shown(118010));
        assertEquals("Opening...", Widget.widgets[118004].message);
        // An int of 6 with a count of 2 delivers the opened pack: card slots 0 and 1 show part 13,
        // and slot 2 stays hidden because no third card was sent.
        packet(PacketReader.CARD_PACK, in -> {
            in.writeInt(6);
            in.writeByte(2);
            card(in, 4, "Dragon");
            card(in, 0, "Goblin");
        });
        assertTrue(shown(CardPackOpener.cardPartId(1, 13)));
        assertFalse(shown(CardPackOpener.cardPartId(2, 13)));

        client.handleClick(4 + 196, 4 + 311);
        // The sleep lets time pass before the tick, so the turn has advanced and the strip is
        // narrower than the full card width of 78.
        Thread.sleep(100);
        CardPackOpener.onTick(118000);
        Widget strip = Widget.widgets[CardPackOpener.cardPartId(0, 1)];
        Widget root = Widget.widgets[118000];
        int slot = 0;
        // Finds the strip's index among the root's children so its x can be read from childX at
        // that same index; if the strip were not a child, the index would run off the array and
        // throw.
        while (root.children[slot] != strip.id) {
            slot++;
        }
        assertTrue(shown(strip.id) && strip.width < 78, "the first card turns: " + strip.width);
        // The strip stays centred on a card whose left edge is at 19: at a width of 40 it sits at
        // 19 + (78 - 40) / 2 = 38.
        assertEquals(19 + (78 - strip.width) / 2, root.childX[slot], "centred on its card");
        // The turning card clicked shows its face, and the next tick leaves its strip hidden.
        client.handleClick(4 + 58, 4 + 83);
        CardPackOpener.onTick(118000);
        assertFalse(shown(strip.id), "no strip over the revealed card");

        // The button at x 316 reveals everything. Card 0, tier 4 "Dragon", gets its name in part 7
        // and colour 0xF2C94C in part 2, and the summary names Legendary as the top tier.
        client.handleClick(4 + 316, 4 + 311);
        assertEquals("Dragon", Widget.widgets[CardPackOpener.cardPartId(0, 7)].message);
        assertEquals(0xF2C94C, Widget.widgets[CardPackOpener.cardPartId(0, 2)].textColor);
        assertTrue(shown(CardPackOpener.cardPartId(1, 6)));
        assertFalse(shown(CardPackOpener.cardPartId(1, 0)));
        assertEquals("LEGENDARY", Widget.widgets[118070].message);
        assertTrue(Widget.widgets[118020].message.contains(">Top: Legendary<"));
        assertTrue(shown(118041) && shown(118061));

        client.handleClick(4 + 120, 4 + 311);
        assertEquals(-1, Client.openInterfaceId, "Close closes the card pack");
    }

    @Test
    void aCollectionPageShowsItsCardsUntilThePacksTabIsClicked() {
        // The menu is built before the packet so that the card slot widgets exist when the page
        // fills them.
        new CollectionMenu();
        Client.openInterfaceId = 117000;
        // Header ints 1, 3 and 31 appear as "page 2 / 3" with 31 unique cards, so the page index
        // is shown plus one. A count byte of 1 follows, then one card: eight ints, a byte and its
        // name.
        packet(PacketReader.COLLECTION_PAGE, in -> {
            for (int value : new int[] {1, 3, 31}) {
                in.writeInt(value);
            }
            in.writeByte(1);
            for (int value : new int[] {3, 0, 2, 0, 0, 0, 0, 4}) {
                in.writeInt(value);
            }
            in.writeByte(1);
            in.writeStringCp1252NullTerminated("Abyssal whip");
        });
        assertEquals("31 unique cards   -   page 2 / 3", Widget.widgets[117350].message);
        assertEquals(0x9B59B6, Widget.widgets[CollectionMenu.cardSlot(0, 0)].borderColor);
        assertNotNull(Widget.widgets[CollectionMenu.cardSlot(0, 3)].disabledSprite);
        assertTrue(shown(CollectionMenu.cardSlot(0, 3)));
        // "Abyssal whip" is shortened to fit the slot, and the last card int, 4, is shown as the
        // owned count "x4".
        assertEquals("Abyssal w.", Widget.widgets[CollectionMenu.cardSlot(0, 4)].message);
        assertEquals("x4", Widget.widgets[CollectionMenu.cardSlot(0, 5)].message);
        // Only one card was sent, so the second slot stays hidden.
        assertFalse(shown(CollectionMenu.cardSlot(1, 0)));

        // The Packs tab at (8, 4) of the interface drawn at (4, 4).
        client.handleClick(4 + 70, 4 + 14);
        // Switching to the Packs tab shows the pack list and hides the card grid.
        assertEquals("Nimbus Core Pack", Widget.widgets[117102].message);
        assertFalse(shown(CollectionMenu.cardSlot(0, 0)));
    }
}
