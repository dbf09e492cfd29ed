package unnamed;

import java.io.IOException;

/**
 * A non-blocking byte connection: reads hand out only what has already arrived, writes queue.
 */
public abstract class ByteStream {

    /** Bytes ready to read now; throws once the connection has failed and nothing is left. */
    public abstract int available() throws IOException;

    /** Next byte, or -1 when none has arrived. */
    public abstract int readUnsignedByte() throws IOException;

    /** Copies up to {@code len} arrived bytes into {@code b} at {@code off}; returns the count. */
    public abstract int read(byte[] b, int off, int len) throws IOException;

    /** Queues {@code src[0..length)} for sending. */
    public abstract void write(byte[] src, int length) throws IOException;

    public abstract void close();
}
