/*
 * Pairs a new PacketBuffer of the given size with a separately stored capacity.
 */
package unnamed;

public class SizedBufferHolder {
    public final int capacity;
    public final PacketBuffer buffer;

    public SizedBufferHolder(int size, int capacity) {
        buffer = new PacketBuffer(size);
        this.capacity = capacity;
    }
}
