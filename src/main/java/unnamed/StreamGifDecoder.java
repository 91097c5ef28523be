/*
 * Adapts a ByteBuffer-based GIF decoder to InputStream sources. handles accepts a stream only when
 * DISABLE_ANIMATION is false and the header parsers report GIF data; decode then reads the whole
 * stream into memory, wraps the bytes in a ByteBuffer and passes them with the size and options to
 * the wrapped decoder. The Object overloads cast and forward to the InputStream ones.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder {
    private final List parsers;
    private final ResourceDecoder decoder;
    private final BufferPool arrayPool;

    public StreamGifDecoder(List parsers, ResourceDecoder decoder, BufferPool arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(Object source, DecodeOptions options) throws IOException {
        return handles((InputStream) source, options);
    }

    @Override
    public DecodeResult decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        return decode((InputStream) source, width, height, options);
    }

    public boolean handles(InputStream source, DecodeOptions options) throws IOException {
        // The option is unboxed, so it must hold a non-null Boolean.
        return !((Boolean)options.get(GifOptions.DISABLE_ANIMATION))
                && ImageHeaderParserUtils.getType(this.parsers, source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    public DecodeResult decode(InputStream source, int width, int height, DecodeOptions options) throws IOException {
        byte[] data = readStream(source);
        // A null from readStream means reading failed, so no decoding is attempted.
        if (data == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return this.decoder.decode(byteBuffer, width, height, options);
        }
    }

    private static byte[] readStream(InputStream is) {
        // Copies in 16384-byte chunks until read returns -1; an IOException is logged at warning
        // level when allowed and yields null rather than a partial array.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);

        try {
            byte[] data = new byte[16384];

            int read;
            while((read = is.read(data)) != -1) {
                buffer.write(data, 0, read);
            }

            buffer.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            return null;
        }

        return buffer.toByteArray();
    }
}
