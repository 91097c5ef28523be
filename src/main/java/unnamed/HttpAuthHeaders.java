/*
 * The username and password are joined with a colon, encoded as ISO-8859-1 bytes and
 * Base64-encoded after the "Basic " prefix.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Builds the value of an HTTP Basic authorization header.
 */
public abstract class HttpAuthHeaders {

    public static String basicAuthorization(String username, String password) {
        try {
            String header = "Basic " + okio.ByteString.of((username + ":" + password).getBytes("ISO-8859-1")).base64();
            return header;
        } catch (UnsupportedEncodingException e) {
            // Java platforms are required to support ISO-8859-1, so in practice this branch does
            // not run.
            throw new AssertionError();
        }
    }

}
