/*
 * Adapts ByteBuffer input to the ResourceDecoder interface by wrapping the buffer in a platform
 * ImageDecoder.Source and handing it to ImageSourceDecoder. handles and decode cast their untyped
 * input to ByteBuffer, so any other input type throws ClassCastException.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder implements ResourceDecoder {
    private final ImageSourceDecoder decoder = new ImageSourceDecoder();

    @Override
    public boolean handles(Object bytes, DecodeOptions options) {
        return canDecode((ByteBuffer) bytes, options);
    }

    @Override
    public DecodeResult decode(Object bytes, int width, int height, DecodeOptions options) throws IOException {
        return decodeBuffer((ByteBuffer) bytes, width, height, options);
    }

    public boolean canDecode(final ByteBuffer data, DecodeOptions options) {
        // Accepts every buffer without inspecting it, so unsupported data is not filtered out
        // here.
        return true;
    }

    public DecodeResult decodeBuffer(final ByteBuffer data, final int width, final int height, final DecodeOptions options) throws IOException {
        ImageDecoder.Source source = ImageDecoder.createSource(data);
        final DecodeResult result = decoder.decode(source, width, height, options);
        return result;
    }

}
