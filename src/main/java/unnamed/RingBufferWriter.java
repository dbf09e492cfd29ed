/*
 * Drains a circular byte buffer to an output stream on a daemon thread, while producers fill it
 * and notifyAll. When the buffer is empty the thread flushes the output, honours a pending close
 * request and then waits. A failure or a completed close leaves error set, which ends the thread
 * and makes later producers throw.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class RingBufferWriter implements Runnable {
  Thread thread;
  OutputStream output;
  int capacity;
  byte[] ringBuffer;
  int readPos;
  int writePos;
  IOException error;
  boolean closed;

  RingBufferWriter(OutputStream output) {
    this.readPos = 0;
    this.writePos = 0;
    this.output = output;
    this.capacity = 5001;
    this.ringBuffer = new byte[this.capacity];
    this.thread = new Thread(this);
    this.thread.setDaemon(true);
    this.thread.start();
  }

  /**
   * Closing also records an error, an empty-message IOException if none is set, so producers stop
   * and run exits.
   */
  private boolean closeIfRequested() {
    if (this.closed) {
      try {
        this.output.close();
        if (this.error == null) {
          this.error = new IOException("");
        }
      } catch (IOException e) {
        if (this.error == null) {
          this.error = new IOException(e);
        }
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  public void run() {
    while (true) {
      int len;
      synchronized (this) {
        while (true) {
          if (this.error != null) {
            return;
          }

          // len counts all unread bytes across the wrap, and the write is split in two when they
          // wrap.
          if (this.readPos <= this.writePos) {
            len = this.writePos - this.readPos;
          } else {
            len = this.capacity - this.readPos + this.writePos;
          }

          if (len > 0) {
            break;
          }

          try {
            this.output.flush();
          } catch (IOException e) {
            this.error = e;
            return;
          }

          if (this.closeIfRequested()) {
            return;
          }

          try {
            this.wait();
          } catch (InterruptedException e) {
          }
        }
      }

      try {
        if (len + this.readPos <= this.capacity) {
          this.output.write(this.ringBuffer, this.readPos, len);
        } else {
          int l = this.capacity - this.readPos;
          this.output.write(this.ringBuffer, this.readPos, l);
          this.output.write(this.ringBuffer, 0, len - l);
        }
      } catch (IOException e) {
        synchronized (this) {
          this.error = e;
        }

        return;
      }

      synchronized (this) {
        this.readPos = (len + this.readPos) % this.capacity;

        // A close requested while data was pending takes effect only once everything queued has
        // been written.
        if (this.readPos == this.writePos && this.closeIfRequested()) {
          return;
        }
      }
    }
  }
}
