package unnamed;

import android.os.Bundle;

import tw.com.selrimex.data.AnalyticsData;

/**
 * The app's analytics. The analytics service can't be had here, so each call is only logged.
 */
public class Analytics {
    private static final String TAG = Logger.tagOf(Analytics.class);
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Logger.debug(TAG, "user property %s: %s", name, value);
    }

    public void setUserId(String userId) {
        Logger.debug(TAG, "user id: %s", userId);
    }

    public void sendEvent(String category, String action, String label) {
        Logger.debug(TAG, "event %s / %s / %s", category, action, label);
    }

    /**
     * A null data sends nothing.
     */
    public void sendData(AnalyticsData data) {
        if (data != null) {
            sendEvent(data.category, data.action, data.label);
        }
    }

    public void logEvent(String name, Bundle params) {
        Logger.debug(TAG, "event %s: %s", name, params);
    }
}
