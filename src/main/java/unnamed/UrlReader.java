/*
 * Downloads everything at a URL into a byte array by opening a stream and copying it in 1024-byte
 * chunks. Malformed URLs, I/O errors and running out of memory all give null instead of an
 * exception, and the stream is closed whatever happens.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public abstract class UrlReader {

    public static byte[] readUrlBytes(String urlString) {
        byte[] byteArr = null;
        InputStream inputStream = null;

        try {
            // The url is used as given, so an already-encoded url keeps its escapes, such as
            // "%20" and "+", when it is opened.
            String decodeUrl = urlString;
            URL url = new URL(decodeUrl);
            inputStream = url.openStream();
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

            int len;
            byte[] b = new byte[1024];
            // read returns -1 at end of stream; each pass writes only the len bytes actually read.
            while ((len = inputStream.read(b)) != -1) {
                byteOutputStream.write(b, 0, len);
            }

            byteArr = byteOutputStream.toByteArray();
        } catch (MalformedURLException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    // A failure while closing is ignored, so a body that was already read is still
                    // returned.
                    inputStream.close();
                } catch (IOException e) {
                }
            }

        }

        return byteArr;
    }

}
