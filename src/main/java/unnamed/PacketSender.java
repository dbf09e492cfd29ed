package unnamed;

import java.io.IOException;

public class PacketSender {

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
}
