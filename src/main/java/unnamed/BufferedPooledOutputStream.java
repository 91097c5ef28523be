/*
 * Buffers writes to a wrapped stream in an array borrowed from a Glide ArrayPool, and passes large
 * writes straight through; close returns the array to the pool.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPooledOutputStream extends OutputStream {
  private final OutputStream out;
  private ArrayPool pool;
  private byte[] buffer;
  private int count;

  public BufferedPooledOutputStream(OutputStream out, ArrayPool pool) {
    this(out, pool, 65536);
  }

  BufferedPooledOutputStream(OutputStream out, ArrayPool pool, int size) {
    this.out = out;
    this.pool = pool;
    this.buffer = pool.get(size, byte[].class);
  }

  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  public void write(byte[] b, int offset, int length)
      throws IOException {
    int written = 0;
    do {
      int remaining = length - written;
      int outputOffset = offset + written;
      // Bypass only when the buffer is empty, which keeps byte order: with a 65536-byte buffer, a
      // 100000-byte write at count 0 goes straight out.
      if (count == 0 && remaining >= buffer.length) {
        out.write(b, outputOffset, remaining);
        return;
      }

      // With count at 10, the same write copies 65526 bytes, flushes, then buffers the remaining
      // 34474.
      int copied = Math.min(remaining, buffer.length - count);
      System.arraycopy(b, outputOffset, buffer, count, copied);
      count += copied;
      written += copied;
      flushIfFull();
    } while (written < length);
  }

  public void write(int b) throws IOException {
    // After each write flushIfFull empties a full buffer, so count stays below buffer.length
    // unless a flush threw.
    buffer[count++] = (byte)b;
    flushIfFull();
  }

  public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  public void close() throws IOException {
    try {
      flush();
    } finally {
      out.close();
    }
    // Runs only when flush and close return normally; nulling buffer makes a second release a
    // no-op.
    release();
  }

  private void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }

  private void flushIfFull() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  private void release() {
    if (buffer != null) {
      pool.put(buffer);
      buffer = null;
    }
  }
}
