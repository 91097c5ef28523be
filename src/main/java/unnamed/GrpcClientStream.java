/*
 * Declares the client side of a gRPC call stream: start with an observer, request messages, set
 * size, compression, authority and deadline, then half-close or cancel.
 */
package unnamed;

public interface GrpcClientStream extends Sv0 {
    void cancel(io.grpc.w status);

    void request(int numMessages);

    void setMaxInboundMessageSize(int maxSize);

    io.grpc.Attributes getAttributes();

    void setMessageCompression(boolean enable);

    void setCompressor(to compressor);

    void setDecompressor(jo decompressor);

    void setAuthority(String authority);

    void halfClose();

    void start(zf observer);

    void setDeadline(dO deadline);
}
