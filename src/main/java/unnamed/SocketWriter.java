/*
 * Reads from a socket directly on the caller's thread and sends through a 40000-byte queue drained
 * by run. The first enqueue while not writing hands this object to
 * EventScheduler.instance.register, and later enqueues notify it. run waits while the queue is
 * empty and returns once close clears writing. A failed write in run is reported once, as an
 * exception from the next enqueue. After close, reads return 0 or nothing and enqueue does
 * nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class SocketWriter implements Runnable {

  private InputStream input;
  public final Socket socket;
  private OutputStream output;
  private boolean closed = false;
  private byte[] ringBuffer;
  private int readPos;
  private int writePos;
  private boolean writing = false;
  private boolean writeFailed = false;

  public SocketWriter(Socket s) throws IOException {
    this.socket = s;
    this.socket.setSoTimeout(300000);
    this.socket.setTcpNoDelay(true);
    this.socket.setReceiveBufferSize(40000);
    this.socket.setSendBufferSize(40000);
    this.input = this.socket.getInputStream();
    this.output = this.socket.getOutputStream();
  }

  public final void close() {
    closed = true;

    try {
      if (input != null) {
        input.close();
      }

      if (output != null) {
        output.close();
      }

      if (socket != null) {
        socket.close();
      }
    } catch (IOException e) {
    }

    writing = false;
    synchronized(this) {
      notify();
    }

    ringBuffer = null;
  }

  public final int readByte() throws IOException {
    if (closed) {
      return 0;
    }

    return input.read();
  }

  public final int available() throws IOException {
    if (closed) {
      return 0;
    }

    return input.available();
  }

  public final void readFully(byte[] buffer, int length) throws IOException {
    if (closed) {
      return;
    }

    // Loops because one read may return fewer bytes; a result of 0 or -1 ends it with an EOF
    // exception.
    for (int offset = 0; length > 0;) {
      int l = input.read(buffer, offset, length);

      if (l <= 0) {
        throw new IOException("EOF");
      }

      offset += l;
      length -= l;
    }
  }

  public final int read(byte b[], int off, int len) throws IOException {
    return input.read(b, off, len);
  }

  public final void writeDirect(byte b[], int len) throws IOException {
    output.write(b, 0, len);
  }

  public final void enqueue(int len, byte buf[]) throws IOException {
    if (closed) {
      return;
    }

    if (writeFailed) {
      writeFailed = false;
      throw new IOException("Error in writer thread");
    }

    if (ringBuffer == null) {
      ringBuffer = new byte[40000];
    }
    synchronized(this) {
      for (int i = 0; i < len; i++) {
        ringBuffer[writePos] = buf[i];
        writePos = (writePos + 1) % 40000;

        // Overflow is detected once 39900 bytes are pending; bytes copied before the check stay
        // queued.
        if (writePos == (readPos + 39900) % 40000) {
          throw new IOException("buffer overflow");
        }
      }

      if (!writing) {
        writing = true;
        EventScheduler.instance.register(2, 3, this);
      }

      this.notify();
    }
  }

  @Override
  public final void run() {
    // Waits for queued bytes and sends them until the writer is stopped
    while (writing) {
      int len;
      int offset;
      synchronized(this) {
        if (writePos == readPos) {
          try {
            this.wait();
          } catch (InterruptedException e) {
          }
        }

        if (!writing) {
          return;
        }

        offset = readPos;

        if (writePos >= readPos) {
          len = writePos - readPos;

        } else {
          // When queued data wraps, only the part up to the array end is sent now, and the rest
          // goes on the next pass.
          len = 40000 - readPos;
        }
      }
      if (len > 0) {
        try {
          output.write(ringBuffer, offset, len);

        } catch (IOException e) {
          e.printStackTrace();
          writeFailed = true;
        }
        readPos = (readPos + len) % 40000;

        try {
          // Flushing only when the queue is empty lets several chunks go out under one flush.
          if (writePos == readPos) {
            output.flush();
          }
        } catch (IOException e) {
          e.printStackTrace();
          writeFailed = true;
        }
      }
    }
  }
}
