/*
 * Collects written bytes in a heap ByteBuffer that starts at 16 bytes and doubles its capacity
 * each time it fills, carrying over the bytes already written.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * An output stream that writes into a Java {@link ByteBuffer}
 *
 * @see OutputStream
 */
public final class ByteBufferOutputStream extends OutputStream {

    private ByteBufferOutputStream(byte nothing) {
    }

    public ByteBufferOutputStream() {
        this((byte) 0);
    }

    private ByteBuffer buffer = ByteBuffer.allocate(16);

    @Override
    public final void write(int val) throws IOException {
        if (!buffer.hasRemaining()) {
            // flip exposes the bytes written so far, so put copies them into the doubled buffer,
            // e.g. 16 full bytes move into a 32-byte buffer.
            buffer = ByteBuffer.allocate(buffer.capacity() * 2).put(buffer.flip());
        }
        buffer.put((byte) val);
    }

}
