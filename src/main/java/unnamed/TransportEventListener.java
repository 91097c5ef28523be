/*
 * A base listener for transport events covering message sequence numbers, wire and uncompressed
 * byte sizes, and stream closure. Every method is an empty default, so subclasses override only
 * what they need.
 */
package unnamed;

public abstract class TransportEventListener {

    public void outboundWireSize(long bytes) {}

    public void inboundUncompressedSize(long bytes) {}

    public void inboundWireSize(long bytes) {}

    public void streamClosed(io.grpc.w status) {}

    public void inboundMessage(int seqNo) {}

    public void outboundUncompressedSize(long bytes) {}

    public void messageSent(
            int seqNo, long wireSize, long uncompressedSize) {}

    public void messageReceived(
        int seqNo, long wireSize, long uncompressedSize) {
    }

    public void outboundMessage(int seqNo) {}
}
