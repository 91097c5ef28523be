/*
 * Provides one shared Digestible that adds nothing to a MessageDigest; c() returns the single
 * instance, and the private constructor stops any other from being made.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements Digestible {
    private static final EmptySignature b = new EmptySignature();

    private EmptySignature() {
    }

    /** Returns the singleton empty signature */
    public static EmptySignature c() {
        return b;
    }

    @Override public void updateDigest(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override public String toString() {
        return "EmptySignature";
    }
}
