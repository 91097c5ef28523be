/*
 * Keeps the app's one account of a custom type in the Android AccountManager, storing the user's
 * name, image URL and login-type code as user data and an auth token under a single token type.
 * Every reader goes through getAccount, which takes only the first account of that type, so a
 * guest and a logged-in user are told apart by the stored login-type code, where 0 means guest.
 * The static authToken caches the token after the first peek or set and is cleared on removal, so
 * setAuthToken and removeAccount keep it in step with the AccountManager.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * <pre>
 * The accounts named "Guest" are guests.
 * </pre>
 */
public abstract class AccountUtils {

    private static final String TAG = Logger.tagOf(AccountUtils.class);

    /**
     * Cached token shared by all callers: getAuthToken fills it, setAuthToken overwrites it and
     * removeAccount sets it to null.
     */
    public static String authToken;

    /**
     * userData key: user's name
     */
    private static final String KEY_USER_NAME = "name";
    /**
     * userData key: integer value to determine login type
     *
     * @see #getLoginTypeName
     */
    private static final String KEY_VALUE_TYPE = "type";
    /**
     * userData key: user's image url
     */
    private static final String KEY_USER_IMAGE_URL = "image_url";
    /**
     * Constant string for guest name.
     */
    private static final String GUEST = "Guest";
    private static final String NATIVE_LG_TYPE_STR = "feebee";

    /**
     * Login-type codes, stored in user data as decimal strings (3 is stored as "3") and turned
     * back into names by getLoginTypeName.
     */
    private static final int LG_TYPE_NOT_LOGGED_IN = 0;
    private static final int LG_TYPE_FACEBOOK = 1;
    private static final int LG_TYPE_GOOGLE = 2;
    private static final int LG_TYPE_NATIVE = 3;


    /**
     * account type
     */
    private static final String ACCOUNT_TYPE = "tw.com.selrimex";

    /**
     * Creates a custom account
     *
     * @param context      Context
     * @param account_name Account name
     * @param image_url    user's image url
     * @param user_name    username
     * @param login_type   login_type
     * @return Whether the account is created successfully
     */
    public static boolean addAccount(Context context,
                                     String account_name, String image_url,
                                     String user_name, int login_type) {
        // The result is false when the platform refuses the add, for example when an account with
        // this name and type already exists; no password is stored, only user data.
        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        Account account = new Account(account_name, ACCOUNT_TYPE);
        Bundle userData = new Bundle(3);
        userData.putString(KEY_USER_NAME, user_name);
        userData.putString(KEY_USER_IMAGE_URL, image_url);
        // The code is kept as text because user data holds only strings; readers parse it back
        // with Integer.parseInt.
        userData.putString(KEY_VALUE_TYPE, String.valueOf(login_type));
        // success for 'true'
        return am.addAccountExplicitly(account, null, userData);
    }

    /**
     * Creates the account named Guest with an empty image URL and code 0, which isLoggedIn reads
     * as not logged in.
     */
    public static boolean addGuestAccount(Context context) {
        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        Account account = new Account(GUEST, ACCOUNT_TYPE);
        Bundle userData = new Bundle(3);
        userData.putString(KEY_USER_NAME, GUEST);
        userData.putString(KEY_USER_IMAGE_URL, "");
        userData.putString(KEY_VALUE_TYPE, String.valueOf(LG_TYPE_NOT_LOGGED_IN));
        return am.addAccountExplicitly(account, null, userData);
    }

    /**
     * Does nothing when there is no account. Otherwise the cached token is dropped before the
     * asynchronous removal, so getAuthToken cannot return the removed account's token; the
     * callback runs when the AccountManager finishes.
     */
    @SuppressWarnings("deprecation")
    public static void removeAccount(Context context, AccountManagerCallback callback) {
        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        Account account = getAccount(context);
        if (account != null) {
            NetworkUtils.setTokenInvalid(context, true);
            authToken = null;
            am.removeAccount(account, callback, null);

        }
    }

    /**
     * @param context Context
     * @return Whether the user is logged in (not a guest)
     */
    public static boolean isLoggedIn(Context context) {
        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        if (accounts == null || accounts.length == 0)
            return false;

        boolean isLoggedIn = false;
        try {
            // Only the first account is checked. A missing type value makes parseInt throw
            // NumberFormatException, which leaves the result false. For example, a guest holding
            // "0" gives false and a native login holding "3" gives true.
            int type = Integer.parseInt(getUserData2(context, accounts[0], KEY_VALUE_TYPE));
            if (type != LG_TYPE_NOT_LOGGED_IN) {
                isLoggedIn = true;
            }
        } catch (NumberFormatException e) {
            // do nothing
        }
        return isLoggedIn;
    }

    /**
     * Takes the first account of the app's type, or logs and returns null when there is none;
     * every other lookup here depends on this choice.
     */
    public static Account getAccount(Context context) {
        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        if (accounts == null || accounts.length == 0) {
            Logger.log(TAG, "Account not found");
            return null;
        }
        return accounts[0];
    }

    public static String getUserData2(Context context, Account account, String key) {
        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        return am.getUserData(account, key);
    }

    /**
     * Maps a login-type code to its name; any code outside 0 to 3 gives null.
     */
    public static String getLoginTypeName(int authorType) {
        switch (authorType) {
            case LG_TYPE_NOT_LOGGED_IN:
                return "non-login";
            case LG_TYPE_FACEBOOK:
                return "facebook";
            case LG_TYPE_GOOGLE:
                return "google";
            case LG_TYPE_NATIVE:
                return NATIVE_LG_TYPE_STR;
            default:
                return null;
        }
    }

    /**
     * Returns null when the stored type is missing or not a number, otherwise the name for the
     * parsed code.
     */
    public static String getLoginTypeNameForAccount(Context context, Account account) {
        String accountLoginType = getUserData2(context, account, KEY_VALUE_TYPE);
        int lgTypeInt;
        try {
            lgTypeInt = Integer.parseInt(accountLoginType);
        } catch (NumberFormatException e) {
            return null;
        }
        return getLoginTypeName(lgTypeInt);
    }

    /**
     * A non-empty cached token is returned without touching the AccountManager. Otherwise
     * peekAuthToken reads the stored token, which may be null, and that result, null included,
     * replaces the cache.
     */
    public static String getAuthToken(Context context) {
        if (!TextUtils.isEmpty(authToken))
            return authToken;

        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        Account account = getAccount(context);

        if (account == null)
            return null;

        authToken = am.peekAuthToken(account, "feebee");
        return authToken;
    }

    public static boolean hasNoAccount(Context context) {
        return getAccount(context) == null;
    }

    /**
     * False with no account; true only when the stored code parses to 3.
     */
    public static boolean isNativeAccount(Context context) {
        Account account = getAccount(context);
        if (account == null)
            return false;

        int type = Integer.parseInt(getUserData2(context, account, KEY_VALUE_TYPE));
        return type == LG_TYPE_NATIVE;
    }

    /**
     * True only for a non-empty token that begins with "v2S-", such as "v2S-abc"; a null token
     * gives false.
     */
    public static boolean isV2Token(Context context) {
        String token = getAuthToken(context);
        if (TextUtils.isEmpty(token))
            return false;
        return token.startsWith("v2S-");
    }

    /**
     * When a stored token exists but no account does, a guest account is created first so that
     * setAuthToken can find it. The token then moves into that account, and the stored copy is
     * cleared so the move happens once. The checked flag is set in every case.
     */
    public static void initAccountFromToken(Context context) {
        Account account = getAccount(context);
        String token = NetworkUtils.getStoredToken(context);

        if (account == null && token != null) {
            // if token exists and account does not, create account
            AccountUtils.addGuestAccount(context);
            AccountUtils.setAuthToken(context, token);
            NetworkUtils.clearStoredToken(context);
        }

        NetworkUtils.setAccountChecked(context, true);
    }

    /**
     * Without an account the token is neither stored nor cached.
     */
    public static void setAuthToken(Context context, String token) {
        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        Account account = getAccount(context);
        if (account != null) {
            am.setAuthToken(account, "feebee", token);
            authToken = token;
        }
    }

    /**
     * A null or empty value leaves the stored name or image URL unchanged.
     */
    public static void updateProfile(Context context, String name, String imageUrl) {
        @SuppressWarnings("ConstantConditions") AccountManager am = AccountManager.get(context);
        Account account = getAccount(context);
        if (account != null) {
            if (!TextUtils.isEmpty(name))
                am.setUserData(account, KEY_USER_NAME, name);
            if (!TextUtils.isEmpty(imageUrl))
                am.setUserData(account, KEY_USER_IMAGE_URL, imageUrl);
        }
    }

    public static String getUserData(Context context, Account account, String key) {
        return getUserData2(context, account, key);
    }

    /**
     * The splash screen still has work, as its afterLogin decides it: no account yet, or a token
     * that isn't v2 and that it has not failed to convert in this launch.
     */
    public static boolean needsSplash(Context context) {
        // && binds tighter than ||, so this means: no account, or else a token that exists, is not
        // v2 and has not failed conversion. For example, a stored "abc" token with no failure
        // gives true, while "v2S-x" gives false.
        return hasNoAccount(context) || getAuthToken(context) != null && !isV2Token(context)
                && !LaunchState.getInstance().isConvertFailed();
    }

    public static boolean hasSeenCheckinTour(Context context) {
        // Inverts the tour-enabled flag, so the tour counts as seen once it is disabled.
        return !NetworkUtils.isCheckinTourEnabled(context);
    }

    /**
     * Only e-mail (native) accounts have a password to change.
     */
    public static boolean isPasswordAccount(Context context) {
        return isNativeAccount(context);
    }
}
