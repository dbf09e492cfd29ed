package unnamed;

import com.fenrobex.Client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.api.events.PlayerStatsResponse;
import net.runelite.client.plugins.loottracker.LootTrackerBridge;

/**
 * Incoming game packets: what the game server sends a logged-in client. {@link #process} runs
 * once a game cycle (through {@link LoginHandler#process()}); it never waits on the network, and
 * handles every packet that has fully arrived.
 *
 * <p>Each packet is {@code [opcode u8][length u16][payload of length bytes]}; opcodes are not
 * keyed. Numbers are big-endian, strings windows-1252 ending in a 0 byte, booleans one byte (1 is
 * true). The payloads:
 * <ul>
 * <li>1 open interface: {@code [id i32]}, -1 closes the open interface;</li>
 * <li>2 tab interface: {@code [tab u8][id i32]}, -1 empties the tab;</li>
 * <li>3 game message: {@code [text string]};</li>
 * <li>4 varp: {@code [id u16][value i32]};</li>
 * <li>5 xp drop: {@code [skill u8][xp i32][instance bool][boost i32]};</li>
 * <li>6 card pack: {@code [credits i32][count i8]}, a count of 0 or less shows the pack waiting to
 * be opened; then per card {@code [card id i32][tier i32][kind i32][category i32][item id i32]
 * [value i32][attack i32][defence i32][foil bool][new bool][quantity i32][name string]};</li>
 * <li>7 song: {@code [id u16][looping bool]};</li>
 * <li>8 sound effect: {@code [id u16]};</li>
 * <li>9 script instruction: {@code [instruction i32][int count u8][int i32]...[string count u8]
 * [string]...};</li>
 * <li>10 collection page: {@code [page i32][pages i32][unique cards i32][count u8]}, then per card
 * {@code [rarity i32][type i32][kind i32][id i32][zoom i32][rotation x i32][rotation y i32]
 * [quantity i32][owned bool][name string]};</li>
 * <li>11 widget text: {@code [id i32][text string]};</li>
 * <li>12 tick: empty, sent after each server tick's packets; the guide video's thumbnail is looked
 * up again, as its download may have finished;</li>
 * <li>13 map: {@code [base x u16][base y u16][plane u8][player x u8][player y u8]}, a new scene
 * with its south-west corner at world tile base x, base y, the local player on its tile x, y;</li>
 * <li>14 object: {@code [plane u8][x u8][y u8][kind u8][id i32]} puts an object of a kind (0 game
 * object, 1 wall, 2 ground, 3 decorative) on a scene tile, id -1 takes it away;</li>
 * <li>15 stats, the answer to a look-up: {@code [name string][online bool][prestige i32]
 * [combat level i32][total level i32][total xp i64][count u8]}, then per skill in the order of
 * {@link net.runelite.api.Skill} {@code [level u8][xp i32]}; a count of 0 means no saved stats;</li>
 * <li>16 loot: {@code [source string][count u8]}, then per stack {@code [item id i32][quantity i32]};</li>
 * <li>17 hide: {@code [id i32][hidden bool]} hides a component, or shows it again;</li>
 * <li>18 animation: {@code [id i32][sequence i16]}, the model widget's sequence (enabled and
 * disabled) from its first frame, -1 stops it.</li>
 * </ul>
 */
public class PacketReader {

    public static final int OPEN_INTERFACE = 1;
    public static final int TAB_INTERFACE = 2;
    public static final int MESSAGE = 3;
    public static final int VARP = 4;
    public static final int XP_DROP = 5;
    public static final int CARD_PACK = 6;
    public static final int SONG = 7;
    public static final int SOUND_EFFECT = 8;
    public static final int SCRIPT = 9;
    public static final int COLLECTION_PAGE = 10;
    public static final int TEXT = 11;
    public static final int TICK = 12;
    public static final int MAP = 13;
    public static final int OBJECT = 14;
    public static final int STATS = 15;
    public static final int LOOT = 16;
    public static final int HIDE = 17;
    public static final int ANIMATION = 18;

    /** The game server's connection, set at login; null while not logged in. */
    public SocketWriter input;

    /** The opcode and length of the packet whose payload has not fully arrived; -1 when none. */
    private int opcode = -1;
    private int length;

    /** Starts reading a new connection. */
    public void start(SocketWriter connection) {
        input = connection;
        opcode = -1;
    }

    /** Handles each packet that has fully arrived. */
    public void process(Client client) throws IOException {
        // A null connection ends the loop, so nothing is read before login.
        while (input != null) {
            // opcode is -1 when no header is pending. Otherwise a header from an earlier cycle is
            // kept, and only the rest of its payload is waited for.
            if (opcode < 0) {
                // The header is 3 bytes, and it is read only once all of them are there, so a
                // partial header is never taken.
                if (input.available() < 3) {
                    return;
                }
                opcode = input.readByte();
                // A big-endian u16: bytes 0x01 0x2C give length 300. A payload can be at most
                // 65535 bytes.
                length = input.readByte() << 8 | input.readByte();
            }
            if (input.available() < length) {
                return;
            }
            // A length of 0, as for the tick, gives an empty payload and is handled right away.
            byte[] payload = new byte[length];
            input.readFully(payload, length);
            // The header state is cleared before the packet is handled, so the next pass starts on
            // a new header.
            int packet = opcode;
            opcode = -1;
            // Each packet gets its own Buffer over exactly its payload. A handler that reads too
            // little or too much cannot shift the next packet.
            handle(client, packet, new Buffer(payload));
        }
    }

    /** Acts on one packet's payload. */
    public void handle(Client client, int opcode, Buffer in) {
        switch (opcode) {
            case OPEN_INTERFACE:
                Client.openInterfaceId = in.readInt();
                break;
            case TAB_INTERFACE:
                // The tab is used as an array index as it arrives, with no range check here.
                int tab = in.readUnsignedByte();
                Client.tabInterfaceIds[tab] = in.readInt();
                Client.tabAreaChanged = true;
                break;
            case MESSAGE:
                client.addMessage(in.readStringCp1252NullTerminated(), 0, "");
                break;
            case VARP:
                client.setVarp(in.readUnsignedShort(), in.readInt());
                break;
            case XP_DROP:
                // Java evaluates arguments left to right, so these reads follow the wire order:
                // skill, xp, instance, boost. The same holds for the map and object packets.
                XpDropOverlay.addXp(in.readUnsignedByte(), in.readInt(), in.readBoolean(), in.readInt());
                break;
            case CARD_PACK:
                readCardPack(in);
                break;
            case SONG:
                Audio.instance.playSong(in.readUnsignedShort(), in.readBoolean());
                break;
            case SOUND_EFFECT:
                Audio.instance.playEffect(in.readUnsignedShort());
                break;
            case SCRIPT:
                int instruction = in.readInt();
                // Each count is a u8, so there are at most 255 ints and 255 strings.
                int[] ints = new int[in.readUnsignedByte()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                String[] strings = new String[in.readUnsignedByte()];
                for (int i = 0; i < strings.length; i++) {
                    strings[i] = in.readStringCp1252NullTerminated();
                }
                client.runScript(instruction, ints, strings);
                break;
            case COLLECTION_PAGE:
                readCollectionPage(in);
                break;
            case TEXT:
                int id = in.readInt();
                String text = in.readStringCp1252NullTerminated();
                // Only a widget that is already cached gets the text. The guide video is given
                // every id either way.
                if (Widget.interfaceCache[id] != null) {
                    Widget.interfaceCache[id].message = text;
                }
                GuideVideoInterface.setConfigValue(id, text);
                break;
            case TICK:
                // The thumbnail is refreshed before GameTick is posted, so tick listeners see the
                // refreshed state.
                GuideVideoInterface.refreshThumbnail();
                client.getCallbacks().post(new GameTick());
                break;
            case MAP:
                client.loadMap(in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedByte(), in.readUnsignedByte(),
                        in.readUnsignedByte());
                break;
            case OBJECT:
                Client.landscape.setObject(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(),
                        in.readUnsignedByte(), in.readInt());
                break;
            case STATS:
                readStats(client, in);
                break;
            case LOOT:
                String source = in.readStringCp1252NullTerminated();
                List<int[]> stacks = new ArrayList<>();
                for (int n = in.readUnsignedByte(); n > 0; n--) {
                    // Array initializers also evaluate left to right, so each stack is {item id,
                    // quantity}.
                    stacks.add(new int[] {in.readInt(), in.readInt()});
                }
                LootTrackerBridge.accept(source, stacks);
                break;
            case HIDE:
                Widget widget = Widget.interfaceCache[in.readInt()];
                // hidden is read before the null check, in wire order. A missing widget just drops
                // the packet.
                boolean hidden = in.readBoolean();
                if (widget != null) {
                    widget.hidden = hidden;
                }
                break;
            case ANIMATION:
                Widget model = Widget.interfaceCache[in.readInt()];
                // This is a signed 16-bit read, so -1 on the wire stays -1 and stops the sequence.
                int sequence = in.getShort();
                if (model != null) {
                    model.enabledAnimation = model.disabledAnimation = sequence;
                    // Resetting the frame and its cycle makes the new sequence start from its
                    // first frame.
                    model.animationFrame = model.animationFrameCycle = 0;
                }
                break;
            default:
                // The payload was already taken off the stream, so an unknown opcode is logged and
                // skipped without losing the packet boundary.
                Client.log("Unknown game packet " + opcode + " of " + in.payload.length + " bytes");
        }
    }

    private static void readStats(Client client, Buffer in) {
        String name = in.readStringCp1252NullTerminated();
        boolean online = in.readBoolean();
        int prestige = in.readInt();
        int combatLevel = in.readInt();
        int totalLevel = in.readInt();
        // The total xp is the 64-bit field, while each skill's xp below is 32-bit, widened into a
        // long array.
        long totalXp = in.readLongPair();
        // A count of 0 leaves levels and xp empty, which stands for no saved stats.
        int[] levels = new int[in.readUnsignedByte()];
        long[] xp = new long[levels.length];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = in.readUnsignedByte();
            xp[i] = in.readInt();
        }
        client.getCallbacks().post(new PlayerStatsResponse(name, online, levels, xp, combatLevel, totalLevel, totalXp, prestige));
    }

    private static void readCardPack(Buffer in) {
        int credits = in.readInt();
        // This is a signed byte, so 0 or a negative count means the pack is waiting to be opened.
        int count = in.readSignedByte();
        // Negative counts are clamped to 0 for the array sizes. The raw count still goes to
        // openPack, so it can tell a waiting pack from an open one.
        int n = Math.max(count, 0);
        int[] ids = new int[n], tiers = new int[n], kinds = new int[n], categories = new int[n], items = new int[n],
                values = new int[n], attacks = new int[n], defences = new int[n], quantities = new int[n];
        boolean[] foils = new boolean[n], fresh = new boolean[n];
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            ids[i] = in.readInt();
            tiers[i] = in.readInt();
            kinds[i] = in.readInt();
            categories[i] = in.readInt();
            items[i] = in.readInt();
            values[i] = in.readInt();
            attacks[i] = in.readInt();
            defences[i] = in.readInt();
            foils[i] = in.readBoolean();
            fresh[i] = in.readBoolean();
            quantities[i] = in.readInt();
            names[i] = in.readStringCp1252NullTerminated();
        }
        CardPackOpener.openPack(credits, count, ids, tiers, kinds, categories, items, values, attacks, defences,
                foils, fresh, quantities, names);
    }

    private static void readCollectionPage(Buffer in) {
        int page = in.readInt();
        int pages = in.readInt();
        int unique = in.readInt();
        int n = in.readUnsignedByte();
        int[] rarities = new int[n], types = new int[n], kinds = new int[n], ids = new int[n], zooms = new int[n],
                rotationsX = new int[n], rotationsY = new int[n], quantities = new int[n], owned = new int[n];
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            rarities[i] = in.readInt();
            types[i] = in.readInt();
            kinds[i] = in.readInt();
            ids[i] = in.readInt();
            zooms[i] = in.readInt();
            rotationsX[i] = in.readInt();
            rotationsY[i] = in.readInt();
            quantities[i] = in.readInt();
            // Ownership is passed on as 1 or 0 in an int array, not as booleans.
            owned[i] = in.readBoolean() ? 1 : 0;
            names[i] = in.readStringCp1252NullTerminated();
        }
        CollectionMenu.showPage(page, pages, unique, n, rarities, types, kinds, ids, zooms, rotationsX, rotationsY,
                quantities, owned, names);
    }
}
