package signin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The local test account that the sign-in stand-ins (Facebook login, Google sign-in, Credential
 * Manager) sign in with: the e-mail in the system property {@code signin.account}. With none set,
 * every sign-in is cancelled. Name, ids and tokens are derived from the e-mail, so the same
 * account always gets the same ones.
 */
public final class TestAccount {

    private TestAccount() {
    }

    /** The e-mail the setting names, or null when none is set. */
    public static String email() {
        String email = System.getProperty("signin.account");
        return email == null || email.isEmpty() ? null : email;
    }

    /** The part of the e-mail before '@'. */
    public static String name(String email) {
        int at = email.indexOf('@');
        return at < 0 ? email : email.substring(0, at);
    }

    /** A numeric id, as both providers give. */
    public static String id(String email) {
        return Long.toUnsignedString(uuid("id:" + email).getMostSignificantBits());
    }

    /** An access or id token of the given provider ("facebook", "google"). */
    public static String token(String provider, String email) {
        return provider + "-" + uuid(provider + ":" + email);
    }

    private static UUID uuid(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8));
    }
}
