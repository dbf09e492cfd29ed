/*
 * Exposes a socket as a byte stream backed by a RingBufferReader and a RingBufferWriter, whose
 * threads move the actual bytes. Reads come from the reader's buffer. Writes are copied into the
 * writer's buffer under its monitor and never wait for room.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class SocketByteStream extends ByteStream {
  Socket socket;
  RingBufferReader reader;
  RingBufferWriter writer;

  public SocketByteStream(Socket s) throws IOException {
    this.socket = s;
    // A receive stall of 30 seconds makes the reader thread's read throw, which ends that thread
    // and is reported to later reads.
    this.socket.setSoTimeout(30000);
    this.socket.setTcpNoDelay(true);
    this.socket.setReceiveBufferSize(65536);
    this.socket.setSendBufferSize(65536);
    reader = new RingBufferReader(this.socket.getInputStream());
    writer = new RingBufferWriter(this.socket.getOutputStream());
  }

  @Override
  public final int available() throws IOException {
    return reader.available();
  }

  @Override
  public final int readUnsignedByte() throws IOException {
    return reader.readByte();
  }

  @Override
  public final int read(byte b[], int off, int len) throws IOException {
    return reader.read(b, off, len);
  }

  @Override
  public final void write(byte src[], int length) throws IOException {
    int srcPos = 0;
    RingBufferWriter b = this.writer;
    if (length < 0 || srcPos + (length + 0) > src.length) {
      throw new IOException();
    }
    synchronized(b) {
      if (b.error != null) {
        throw new IOException(b.error.toString());
      }

      // one slot stays unused so a full buffer differs from an empty one
      int freeSpace;
      if (b.readPos <= b.writePos) {
        freeSpace = b.capacity - b.writePos + b.readPos - 1;
      } else {
        freeSpace = b.readPos - b.writePos - 1;
      }

      // A write that does not fit throws at once instead of waiting for a drain; e.g. with
      // capacity 5001 and readPos == writePos, 5000 bytes fit.
      if (freeSpace < length) {
        throw new IOException("");
      }

      if (length + b.writePos <= b.capacity) {
        System.arraycopy(src, srcPos, b.ringBuffer, b.writePos, length);
      } else {
        int l = b.capacity - b.writePos;
        System.arraycopy(src, srcPos, b.ringBuffer, b.writePos, l);
        System.arraycopy(src, srcPos + l, b.ringBuffer, 0, length - l);
      }

      b.writePos = (length + b.writePos) % b.capacity;
      b.notifyAll();
    }
  }

  @Override
  public final void close() {
    RingBufferWriter b = this.writer;
          // The writer is stopped and joined first, so queued bytes are sent before the socket
          // closes. Closing the socket then ends the reader's blocking read, and the recorded
          // error wakes it if it is waiting for space.
          synchronized(b) {
              b.closed = true;
              b.notifyAll();
          }

    try {
      b.thread.join();
    } catch (InterruptedException e) {
    }
    try {
      socket.close();
    } catch (IOException e) {
    }
    RingBufferReader c = this.reader;
          synchronized(c) {
              if (c.error == null) {
                  c.error = new IOException("");
              }
              c.notifyAll();
          }

    try {
      c.thread.join();
    } catch (InterruptedException e) {
    }
  }

  @Override
  protected void finalize() {
    close();
  }
}
