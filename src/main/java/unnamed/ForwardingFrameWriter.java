/*
 * Wraps a FrameSink as an abstract decorator. Every method, including close, flush and
 * maxDataLength, passes its arguments straight to one delegate and returns or throws whatever the
 * delegate does. Subclasses override only the calls they need to observe or change, and they can
 * call super to keep the forwarding.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Wrapper class for FrameSink that forwards all calls to a delegate
 */
abstract class ForwardingFrameWriter implements FrameSink {
  /**
   * Fixed at construction. The class adds no state or buffering of its own.
   */
  private final FrameSink delegate;

  public ForwardingFrameWriter(FrameSink delegate) {
    // Passed through Checks.checkNotNull under the name delegate before it is stored.
    this.delegate = Checks.checkNotNull(delegate, "delegate");
  }

  @Override
  public void writePreface() throws IOException {
    delegate.writePreface();
  }

  @Override
  public void writeData(boolean outFinished, int streamId, DataBuffer source, int byteCount)
      throws IOException {
    delegate.writeData(outFinished, streamId, source, byteCount);
  }

  @Override
  public void writeGoAway(int lastGoodStreamId, StreamErrorCode errorCode,
      byte[] debugData) throws IOException {
    delegate.writeGoAway(lastGoodStreamId, errorCode, debugData);
  }

  @Override
  public void writeWindowUpdate(int streamId, long windowSizeIncrement) throws IOException {
    delegate.writeWindowUpdate(streamId, windowSizeIncrement);
  }

  @Override
  public void writeSettings(ConnectionSettings settings) throws IOException {
    delegate.writeSettings(settings);
  }

  @Override
  public void writePing(boolean ack, int payload1, int payload2)
      throws IOException {
    delegate.writePing(ack, payload1, payload2);
  }

  @Override
  public void writeSettingsAck(ConnectionSettings settings) throws IOException {
    delegate.writeSettingsAck(settings);
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }

  @Override
  public void writeReset(int streamId, StreamErrorCode errorCode) throws IOException {
    delegate.writeReset(streamId, errorCode);
  }

  @Override
  public void flush() throws IOException {
    delegate.flush();
  }

  @Override
  public void writeHeaders(boolean outFinished, boolean inFinished, int streamId,
      int associatedStreamId, List headerBlock) throws IOException {
    delegate.writeHeaders(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
  }

  @Override
  public int maxDataLength() {
    return delegate.maxDataLength();
  }
}
