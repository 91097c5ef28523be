package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the splash re-sends the push token: the prefs keys are those PushSettings' statics write
 * after a sent token ("token_version", "token_time").
 */
public class PushTokenPolicy {

    /**
     * A sent token is refreshed once it is older than this (7 days).
     */
    static final long TOKEN_MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Whether the last token was sent by another app version (or never).
     */
    public static boolean isVersionOutdated(Context context) {
        return PushSettings.isPushTokenPending(context);
    }

    /**
     * Whether the last token was sent more than TOKEN_MAX_AGE_MS ago (or never).
     */
    public static boolean isTimeExpired(Context context) {
        return System.currentTimeMillis() - prefs(context).getLong("token_time", 0) > TOKEN_MAX_AGE_MS;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("feebee", Context.MODE_PRIVATE);
    }
}
