package unnamed;

public class SizedBufferHolder {
    /**
     * Stored alongside the buffer without checking it against size.
     */
    public final int capacity;
    public final SizedByteArray buffer;

    public SizedBufferHolder(int size, int capacity) {
        buffer = new SizedByteArray(size);
        this.capacity = capacity;
    }
}
