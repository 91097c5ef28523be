package unnamed;

/**
 * The fragment-result key of a finished sign-in; PlusStoreFragment reloads its groups on it.
 */
public class LoginRequestKeys {
    public static final String REQUEST_KEY = "plus_login_request";
}
