/*
 * Keeps one shared Analytics object for the whole app. sendEvent, sendData, trackScreen and the
 * other core methods pass their arguments to Logger.debug under one tag. The alias methods below
 * route to trackScreen, sendEvent or sendData. Every AnalyticsData path ends in sendData, which
 * skips a null value.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import tw.com.selrimex.data.AnalyticsData;

/**
 * The app's analytics. The analytics service can't be had here, so each call is only logged.
 */
public class Analytics {
    private static final String TAG = Logger.tagOf(Analytics.class);
    /**
     * Created eagerly during class initialisation, so getInstance never returns null and needs no
     * locking.
     */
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
            // The data's category, action and label are passed on as the three event parts.
            sendEvent(data.category, data.action, data.label);
        }
    }

    public void logEvent(String name, Bundle params) {
        Logger.debug(TAG, "event %s: %s", name, params);
    }

    public void logEventParams(String name, Map params) {
        Logger.debug(TAG, "event %s: %s", name, params);
    }

    /**
     * The payload map is logged as a whole after the three event parts.
     */
    public void sendEventWithPayload(String category, String action, String label, HashMap<String, String> payload) {
        Logger.debug(TAG, "event %s / %s / %s: %s", category, action, label, payload);
    }

    public void trackScreen(Class<?> screen, String name) {
        // screen must be non-null, since getSimpleName is called on it.
        Logger.debug(TAG, "screen %s (%s)", name, screen.getSimpleName());
    }

    public void setScreen(String name) {
        Logger.debug(TAG, "screen %s", name);
    }

    public void logImpression(String name) {
        Logger.debug(TAG, "impression %s", name);
    }

    // The same calls under the callers' other names.

    public void logScreen(Class<?> screen, String name) {
        trackScreen(screen, name);
    }

    public void sendScreen(Class<?> screen, String name) {
        trackScreen(screen, name);
    }

    /**
     * Despite the event name, this overload records a screen view through trackScreen. Java
     * chooses it over logEvent(String, Bundle) because its first argument is a Class.
     */
    public void logEvent(Class<?> screen, String name) {
        trackScreen(screen, name);
    }

    public void logScreenView(Class<?> screen, String name) {
        trackScreen(screen, name);
    }

    public void trackEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    /**
     * Three String arguments select this overload, which logs a category, action and label event.
     * Two arguments with a Bundle select the named-event log instead.
     */
    public void logEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    public void logClick(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    public void track(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    /**
     * A null argument logs nothing, because sendData drops it.
     */
    public void logEvent(AnalyticsData data) {
        sendData(data);
    }

    public void trackEvent(AnalyticsData data) {
        sendData(data);
    }

    public void logAnalytics(AnalyticsData data) {
        sendData(data);
    }

    public void logAnalyticsData(AnalyticsData data) {
        sendData(data);
    }

    public void logClick(AnalyticsData data) {
        sendData(data);
    }

    public void recordClick(AnalyticsData data) {
        sendData(data);
    }

    public void send(AnalyticsData data) {
        sendData(data);
    }

    public void sendAnalytics(AnalyticsData data) {
        sendData(data);
    }

    public void trackAnalytics(AnalyticsData data) {
        sendData(data);
    }

    public void trackClick(AnalyticsData data) {
        sendData(data);
    }

    public void trackMission(AnalyticsData data) {
        sendData(data);
    }
}
