/*
 * Fills a circular byte buffer from an input stream on a daemon thread, so callers can read
 * without waiting. The thread reads into free space outside the lock and only then publishes
 * writePos. Callers consume under the same monitor and notifyAll to wake it when it waits for
 * room. The first read failure, end of stream included, is kept in error and ends the thread;
 * callers see it only after draining the bytes already buffered.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class RingBufferReader implements Runnable {
  Thread thread;
  InputStream input;
  /**
   * One slot always stays empty, so 40001 bytes hold at most 40000 unread ones and readPos ==
   * writePos means empty.
   */
  int capacity;
  byte[] ringBuffer;
  int readPos;
  int writePos;
  IOException error;

  RingBufferReader(InputStream input) {
    this.readPos = 0;
    this.writePos = 0;
    this.input = input;
    this.capacity = 40001;
    this.ringBuffer = new byte[this.capacity];
    this.thread = new Thread(this);
    this.thread.setDaemon(true);
    this.thread.start();
  }

  final int available() throws IOException {
    synchronized (this) {
      int avail;
      if (this.readPos <= this.writePos) {
        avail = this.writePos - this.readPos;
      } else {
        avail = this.capacity - this.readPos + this.writePos;
      }

      if (avail <= 0 && this.error != null) {
        throw new IOException(this.error.toString());
      } else {
        this.notifyAll();
        return avail;
      }
    }
  }

  final int readByte() throws IOException {
    synchronized (this) {
      if (this.readPos == this.writePos) {
        if (this.error != null) {
          throw new IOException(this.error.toString());
        }

        return -1;
      }

      int val = this.ringBuffer[this.readPos] & 255;
      this.readPos = (this.readPos + 1) % this.capacity;
      this.notifyAll();
      return val;
    }
  }

  final int read(byte[] dst, int dstPos, int length) throws IOException {
    if (length >= 0 && dstPos >= 0 && length + dstPos <= dst.length) {
      synchronized (this) {
        int avail;
        if (this.readPos <= this.writePos) {
          avail = this.writePos - this.readPos;
        } else {
          avail = this.capacity - this.readPos + this.writePos;
        }

        // Copies at most what is buffered, so the result can be 0 or shorter than requested.
        if (length > avail) {
          length = avail;
        }

        if (length == 0 && this.error != null) {
          throw new IOException(this.error.toString());
        } else if (length + this.readPos <= this.capacity) {
          System.arraycopy(this.ringBuffer, this.readPos, dst, dstPos, length);
        } else {
          // Wrapped copy, e.g. capacity 40001, readPos 40000, length 3: one byte from the end, two
          // from index 0, and readPos becomes 2.
          int l = this.capacity - this.readPos;
          System.arraycopy(this.ringBuffer, this.readPos, dst, dstPos, l);
          System.arraycopy(this.ringBuffer, 0, dst, dstPos + l, length - l);
        }

        this.readPos = (length + this.readPos) % this.capacity;
        this.notifyAll();
        return length;
      }
    } else {
      throw new IOException();
    }
  }

  @Override
  public void run() {
    while (true) {
      int freeSpace;
      synchronized (this) {
        while (true) {
          if (this.error != null) {
            return;
          }

          // Only the contiguous run from writePos counts. With readPos 0 the last slot stays empty
          // so writePos cannot wrap onto readPos; readPos 10, writePos 39990 gives 11 bytes up to
          // the array end.
          if (this.readPos == 0) {
            freeSpace = this.capacity - this.writePos - 1;
          } else if (this.readPos <= this.writePos) {
            freeSpace = this.capacity - this.writePos;
          } else {
            freeSpace = this.readPos - this.writePos - 1;
          }

          if (freeSpace > 0) {
            break;
          }

          try {
            this.wait();
          } catch (InterruptedException e) {
          }
        }
      }

      int avail;
      try {
        // Runs unlocked so consumers keep draining; only this thread moves writePos, so freeSpace
        // stays valid.
        avail = this.input.read(this.ringBuffer, this.writePos, freeSpace);
        if (avail == -1) {
          throw new EOFException();
        }
      } catch (IOException e) {
        synchronized (this) {
          this.error = e;
        }

        return;
      }

      synchronized (this) {
        this.writePos = (avail + this.writePos) % this.capacity;
      }
    }
  }
}
