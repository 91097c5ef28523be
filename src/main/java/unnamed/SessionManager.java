package unnamed;

/**
 * The signed-in session the app holds in memory. Clearing it drops the cached auth token, so the
 * next request reads the token of the account an in-app login left behind.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public void clearSession() {
        AccountUtils.authToken = null;
    }
}
