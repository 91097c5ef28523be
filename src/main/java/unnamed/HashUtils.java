/*
 * Static helpers: a SHA-1 hex digest of a string's UTF-8 bytes, a bit-flag test, and a
 * process-wide counter that hands out ids from 1 upward through lock-free compare-and-set updates.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

public abstract class HashUtils {

    /**
     * Hex-encoded lowercase sha1 digest string
     */
    @NonNull
    public static String sha1Hex(String input) {
        StringBuilder sha1 = new StringBuilder();

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buf = input.getBytes("UTF-8");
            md.update(buf, 0, buf.length);
            byte[] digest = md.digest();

            for (byte b : digest) {
                // Each byte becomes two uppercase hex digits, negative bytes included, so the
                // 20-byte digest gives 40 characters before lowercasing.
                sha1.append(String.format("%02X", b));
            }

            return sha1.toString().toLowerCase();
        } catch (Exception e) {
            // Any failure, including a null input, yields an empty string instead of an exception.
            return "";
        }
    }

    public static boolean hasFlag(int input, int flag) {
        return (input & flag) != 0;
    }

    //==========================================================================
    private static final AtomicLong counter = new AtomicLong(1);

    /**
     * Thread-safe id generation
     */
    public static long nextId() {
        long c, v;

        do {
            v = counter.get();
            c = v + 1;

            // resets to 1 when next id overflows
            if (c > 9223372036854775806L) {
                c = 1;
            }
        } while (!counter.compareAndSet(v, c));

        // Returns the value before the increment. After 9223372036854775806 is handed out, the
        // next call returns 1, so Long.MAX_VALUE never appears.
        return v;
    }
}
