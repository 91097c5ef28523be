package unnamed;

/**
 * Device and token helpers.
 */
public class DeviceIds {

    /**
     * The store post's token as the order page wants it. The decoding is not known, so the token
     * is passed on as it is.
     */
    public static String decodeToken(String token) {
        return token;
    }
}
