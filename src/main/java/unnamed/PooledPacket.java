/*
 * Recycles packet wrappers through a static stack of at most 300: obtain pops one or creates it,
 * always resets position and gives it a new 5000-byte PacketBuffer, and release pushes it back
 * only while room remains.
 */
package unnamed;

public class PooledPacket extends LinkNode {
  static PooledPacket[] pool = new PooledPacket[300];
  static int poolCount = 0;
  int position;
  public int payloadLength;
  public PacketBuffer buffer;

  PooledPacket() {
  }

  public static PooledPacket obtain() {
    PooledPacket pkt;
    if (poolCount == 0) {
      pkt = new PooledPacket();
    } else {
      pkt = pool[--poolCount];
    }
    pkt.position = 0;
    pkt.buffer = new PacketBuffer(5000);
    return pkt;
  }

  public final void release() {
    if (poolCount < pool.length) {
      pool[++poolCount - 1] = this;
    }
  }
}
