package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Outgoing game packets: one opcode byte, then the payload. A button or a page is its id as four
 * bytes, big-endian; a command, or the name of a player whose stats are looked up, is its text in
 * windows-1252, ending in a 0 byte. After a login the
 * opcode byte is keyed: opcode + rng.nextInt() (see LoginHandler).
 */
public class PacketSender {

    public static final int BUTTON = 1;
    public static final int PAGE = 2;
    public static final int COMMAND = 3;
    public static final int LOOKUP = 4;

    public boolean enabled = true;

    IntrusiveList<PooledPacket> pending = new IntrusiveList<>();

    public SocketWriter output;

    public PacketBuffer sendBuffer = new PacketBuffer(40000);
    PacketBuffer chunkBuffer = new PacketBuffer(5000);

    int queuedBytes = 0;

    public int sentCount = 0;
    public int receivedCount = 0;
    public int flushCount = 0;

    /**
     * Random number generator
     */
    public IsaacRandom rng;

    public final void clear() {
        this.pending.clear();
        this.queuedBytes = 0;
    }

    public final void flush() throws IOException {
        if (this.output == null || this.queuedBytes <= 0) {
            return;
        }
        this.chunkBuffer.position = 0;

        PooledPacket packet;

        while ((packet = this.pending.advance(null)) != null && packet.payloadLength <= this.chunkBuffer.data.length - this.chunkBuffer.position) {
            this.chunkBuffer.writeBytes(packet.buffer.data, packet.payloadLength);
            this.queuedBytes -= packet.payloadLength;
            packet.unlink();
            packet.buffer.release();
            packet.release();
        }

        this.output.writeDirect(this.chunkBuffer.data, this.chunkBuffer.position);
        this.flushCount = 0;
    }

    public final void enqueue(PooledPacket packet) {
        this.pending.append(packet);
        packet.payloadLength = packet.buffer.position;
        packet.buffer.position = 0;
        this.queuedBytes += packet.payloadLength;
    }

    /** A click on an interface button. */
    public final void sendButton(int buttonId) {
        sendInt(BUTTON, buttonId);
    }

    /** The page (amount) chosen on an amount screen. */
    public final void sendPage(int page) {
        sendInt(PAGE, page);
    }

    /** A :: command, without the colons. */
    public final void sendCommand(String command) {
        sendText(COMMAND, command);
    }

    /** A look-up of the named player's stats; the server answers with PacketReader's stats packet. */
    public final void sendLookup(String name) {
        sendText(LOOKUP, name);
    }

    private void sendText(int opcode, String value) {
        PooledPacket packet = PooledPacket.obtain();
        packet.buffer.writeByte(keyed(opcode));
        byte[] text = value.getBytes(Charset.forName("windows-1252"));
        packet.buffer.writeBytes(text, text.length);
        packet.buffer.writeByte(0);
        enqueue(packet);
    }

    private int keyed(int opcode) {
        return rng == null ? opcode : opcode + rng.nextInt();
    }

    private void sendInt(int opcode, int value) {
        PooledPacket packet = PooledPacket.obtain();
        packet.buffer.writeByte(keyed(opcode));
        packet.buffer.writeShort(value >>> 16);
        packet.buffer.writeShort(value);
        enqueue(packet);
    }
}
