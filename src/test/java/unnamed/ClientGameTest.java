/*
 * Exercises client game logic against archives served through ArchiveFixture. Covered are an item
 * icon rendered from an item record and a cube model, varbits reading bit ranges of a varp to pick
 * NPC transforms, and widget conditions and text substitution over varps. The rest cover the
 * health HUD drawn or hidden by a script packet, the byte layout of queued outgoing packets, and
 * stack amount formatting. Several tests install a fresh Client as Client.instance before calling
 * static client methods.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.widget.HealthHud;
import com.fenrobex.js5.util.Js5ConfigType;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ClientGameTest {

    @Test
    void itemIconRendersThroughItemDefinition() {
        // An item record of opcode/value pairs, closed by a zero opcode: opcode 1 gives model 12,
        // served below as the cube, and opcode 2 gives the name.
        Buffer record = new Buffer(32);
        record.writeByte(1);
        record.writeShort(12);
        record.writeByte(4);
        record.writeShort(2000);
        record.writeByte(5);
        record.writeShort(420);
        record.writeByte(6);
        record.writeShort(300);
        record.writeByte(2);
        record.writeStringCp1252NullTerminated("Cube");
        record.writeByte(0);
        // The record is cut to the bytes written, so the served data ends at its closing zero. It
        // follows three nulls, and id 3 is the one that resolves to "Cube" below.
        ArchiveFixture.serve(Archives.configArchive, Js5ConfigType.ITEM, null, null, null, Arrays.copyOf(record.payload, record.offset));
        ArchiveFixture.serve(Archives.modelArchive, 12, closedCube(30));
        Client client = new Client();

        BufferedImage icon = client.getItemImage(3, 1);
        assertNotNull(icon);
        assertEquals(36, icon.getWidth());
        assertEquals(32, icon.getHeight());
        // Counts pixels whose alpha is non-zero, which is the cube's coverage out of the 36 by 32
        // = 1152 pixels.
        int drawn = 0;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 36; x++) {
                drawn += icon.getRGB(x, y) >>> 24 != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 150, "the cube covers " + drawn + " pixels");
        assertEquals(0, icon.getRGB(0, 0) >>> 24, "the corner stays transparent");
        assertNotEquals(0, icon.getRGB(18, 16) >>> 24, "the centre is drawn");
        assertEquals("Cube", client.getItemDefinition(3).getName());
        assertNull(client.getItemDefinition(4), "an id without a record is no item");
    }

    /** A closed cube in Model's layout (see ModelRenderTest.cube), one colour per side, untextured. */
    static byte[] closedCube(int half) {
        // Twelve triangles of three vertex indices each, two triangles per side of the cube.
        int[] faces = {1, 3, 7, 1, 7, 5, 0, 4, 6, 0, 6, 2, 2, 6, 7, 2, 7, 3, 0, 1, 5, 0, 5, 4, 4, 5, 7, 4, 7, 6, 0, 2, 3, 0, 3, 1};
        Buffer b = new Buffer(4 + 8 * 8 + 12 * 12);
        b.writeShort(8);
        b.writeShort(12);
        // For vertex v = i / 3, the coordinate on axis i % 3 is +half when bit i % 3 of v is set.
        // For example, vertex 5 (binary 101) becomes (half, -half, half).
        for (int i = 0; i < 24; i++) {
            b.writeShort((i / 3 & 1 << i % 3) != 0 ? half : -half);
        }
        b.offset += 8;
        for (int index : faces) {
            b.writeShort(index);
        }
        for (int f = 0; f < 12; f++) {
            // Faces 2k and 2k + 1 share SIDES[k], which gives each side of the cube one colour.
            b.writeShort(ModelRenderTest.SIDES[f / 2]);
        }
        for (int f = 0; f < 12; f++) {
            b.writeShort(-1);
        }
        return b.payload;
    }

    @Test
    void varbitSelectsTheNpcTransformFromItsBitsOfTheVarp() {
        // The varbit served as id 1 reads varp 100. The value set below is 5 << 4 | 0xF | 1 << 7,
        // and only the bits holding 5 count: the low 0xF and bit 7 are ignored.
        ArchiveFixture.serve(Archives.configArchive, Js5ConfigType.VARBIT, null, new byte[] {0, 100, 4, 6});
        Client client = new Client();
        Client.instance = client;
        client.varps[100] = 5 << 4 | 0xF | 1 << 7;
        assertEquals(5, Client.getVarbitValue(1));
        // Id 2 has no record and yields 0 rather than failing.
        assertEquals(0, Client.getVarbitValue(2), "a varbit without a record");

        NpcDefinition npc = new NpcDefinition();
        npc.transformVarbit = 1;
        // The varbit value indexes this array: 5 picks 35. Changing the varp to 6 reaches a -1
        // entry, which means no valid transform and a null getTransform.
        npc.transforms = new int[] {30, 31, 32, 33, 34, 35, -1, -1};
        assertTrue(npc.hasValidTransform());
        assertEquals(35, npc.getTransform().id);
        client.varps[100] = 6 << 4;
        assertFalse(npc.hasValidTransform());
        assertNull(npc.getTransform());
    }

    @Test
    void npcTransformPastTheListedIdsUsesTheFallbackId() {
        Client client = Client.instance = new Client();
        NpcDefinition npc = new NpcDefinition();
        npc.transformVarp = 100;
        // As opcode 118 lays them out: ids 30 and 31, then the fallback id 40 in the last slot.
        npc.transforms = new int[] {30, 31, 40};
        // A value of 5 lies past the two listed ids, so the last entry, 40, is used.
        client.varps[100] = 5;
        assertTrue(npc.hasValidTransform());
        assertEquals(40, npc.getTransform().id);
    }

    @Test
    void widgetIsEnabledWhenEachConditionHoldsOnItsScriptsVarp() {
        Client client = new Client();
        Widget widget = new Widget();
        assertFalse(client.isWidgetEnabled(widget), "a widget without conditions");
        // Each condition pairs a type and value with the varp at the same index of scripts. Varp
        // 200 holds at 12 against 10 and fails at 9; varp 201 holds at 0 against 3 and fails at 3.
        // All conditions must hold.
        widget.conditionTypes = new int[] {2, 4};
        widget.conditionValues = new int[] {10, 3};
        widget.scripts = new int[] {200, 201};
        client.varps[200] = 12;
        assertTrue(client.isWidgetEnabled(widget));
        client.varps[201] = 3;
        assertFalse(client.isWidgetEnabled(widget));
        client.varps[200] = 9;
        client.varps[201] = 0;
        assertFalse(client.isWidgetEnabled(widget));
        // %1 and %2 become the values of the two scripts' varps, 9 and 0; %3 has no third script
        // and gives -1.
        assertEquals("9 of 0, -1", client.resolveText("%1 of %2, %3", widget));
    }

    @Test
    void healthHudInstructionShowsItsTextWhileTheHudIsNotNone() {
        Client client = Client.instance = new Client();
        // Every character a dot, advancing 2, in the HUD's font and the xp counter's.
        int[] one = new int[256];
        Arrays.fill(one, 1);
        byte[][] dots = new byte[256][];
        Arrays.fill(dots, new byte[] {1});
        byte[] metrics = new byte[258];
        Arrays.fill(metrics, (byte) 2);
        // Every font the HUD and the counter might use is set to the dot font, so drawing text
        // needs no archive.
        Widget.fonts[1] = Client.smallFont = Client.regularFont = Client.boldFont =
                new Font2(metrics, new int[256], new int[256], one, one, dots);
        HealthHud.build();
        int[] pixels = new int[Client.canvasWidth * Client.canvasHeight];
        Drawing.drawRaster(Client.canvasWidth, Client.canvasHeight, pixels, null);
        client.drawGame();
        // A copy of the frame drawn with no HUD, used to tell whether the HUD is drawn.
        int[] noHud = pixels.clone();

        // Type 1 is sent first, so the frame must differ from the HUD-less one. Type 0 then must
        // give that frame back, even though the widget still holds "Goblin".
        for (int type : new int[] {1, 0}) {
            Buffer script = new Buffer(32);
            script.writeInt(2);
            script.writeByte(1);
            script.writeInt(type);
            script.writeByte(1);
            script.writeStringCp1252NullTerminated("Goblin");
            // Rewound so the reader starts at the first written byte.
            script.offset = 0;
            Client.packetReader.handle(client, PacketReader.SCRIPT, script);
            client.drawGame();
            assertEquals("Goblin", Widget.interfaceCache[HealthHud.hudWidgetId].message);
            assertEquals(type == 0, Arrays.equals(noHud, pixels), "HUD type " + type);
        }
    }

    @Test
    void sendersQueueButtonsAndCommandsAsOpcodeAndPayload() {
        PacketSender sender = new PacketSender();
        sender.sendButton(70513);
        sender.sendCommand("bank now");
        PooledPacket button = sender.pending.advance(null);
        // 70513 is 0x00011371, written here as the four bytes 0, 1, 0x13, 0x71 after the opcode.
        assertArrayEquals(new byte[] {PacketSender.BUTTON, 0, 1, 0x13, 0x71}, Arrays.copyOf(button.buffer.data, button.payloadLength));
        // Unlinking the button entry lets the next advance return the command.
        button.unlink();
        PooledPacket command = sender.pending.advance(null);
        assertEquals(PacketSender.COMMAND, command.buffer.data[0]);
        // The command payload is the opcode, the text bytes and a closing zero; payloadLength - 2
        // leaves out the opcode and the zero.
        assertEquals("bank now", new String(command.buffer.data, 1, command.payloadLength - 2));
        assertEquals(0, command.buffer.data[command.payloadLength - 1]);
        // 5 bytes for the button plus 1 + 8 + 1 for the command gives 15.
        assertEquals(15, sender.queuedBytes);
    }

    @Test
    void stackAmountsAreShownInFullThenInThousandsThenInMillions() {
        // Amounts below 100000 are shown in full. From 100000 they are shown in thousands,
        // truncated so that 9999999 shows as 9999K, and from 10000000 in millions.
        assertEquals("99999", Client.formatStackAmount(99999));
        assertEquals("100K", Client.formatStackAmount(100000));
        assertEquals("9999K", Client.formatStackAmount(9999999));
        assertEquals("10M", Client.formatStackAmount(10000000));
        assertEquals("1,234,567", Client.formatNumber(1234567));
    }
}
