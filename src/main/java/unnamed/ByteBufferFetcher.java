/*
 * Lets Glide reuse a ByteBuffer as data by resetting its read position each time the buffer is
 * requested; the Factory wraps each given buffer in a new instance.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Rewinds a {@link ByteBuffer} to its start before handing it out.
 */
public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
  private final ByteBuffer buffer;

  /**
   * A Factory for producing ByteBufferFetcher.
   */
  public static class Factory implements DataRewinder.Factory<ByteBuffer> {

    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @Override
    public DataRewinder<ByteBuffer> build(ByteBuffer buffer) {
      return createFetcher(buffer);
    }

    public DataRewinder<ByteBuffer> createFetcher(ByteBuffer buffer) {
      return new ByteBufferFetcher(buffer);
    }
  }

  public ByteBufferFetcher(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  /**
   * Only the position is reset and the limit stays as it is, so reads again cover the bytes from
   * index 0 up to the current limit.
   */
  @Override
  public ByteBuffer rewindAndGet() {
    ((Buffer) buffer).position(0);
    return buffer;
  }
}
