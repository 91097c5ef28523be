/*
 * Builds analytics event parameters from items, search context and AnalyticsData, then logs them
 * through Analytics on a background thread. Each entry point fills a HashMap with fixed keys and
 * hands it to sendEvent; sendAsync instead turns a JSON object into a Bundle. Both queue their
 * work on one shared single-thread executor, so events are logged off the caller's thread and in
 * submission order. fillParams runs after the fixed keys are set, so its values can replace them.
 * Several public methods are aliases that forward to another tracker.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tw.com.selrimex.data.AnalyticsData;
import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.ItemData;

public abstract class AnalyticsHelper {
    /**
     * One worker thread shared by every caller, so queued logging tasks run one at a time, in the
     * order they were submitted.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static String withPrefix(String event) {
        return "android_v2_" + event;
    }

    /**
     * A null analyticsData adds nothing, and empty strings are skipped. The payload goes in last
     * through putAll, so its keys overwrite any key already present; for example, a payload
     * "title" replaces a truncated title.
     */
    private static void fillParams(HashMap params, AnalyticsData analyticsData) {
        if (analyticsData != null) {
            if (!TextUtils.isEmpty(analyticsData.category)) {
                params.put("category", analyticsData.category);
            }
            if (!TextUtils.isEmpty(analyticsData.action)) {
                params.put("action", analyticsData.action);
            }
            if (!TextUtils.isEmpty(analyticsData.label)) {
                params.put("label", analyticsData.label);
            }
            if (analyticsData.payload != null) {
                params.putAll(analyticsData.payload);
            }
        }
    }

    /**
     * Parses the JSON object and logs its non-empty values (skipping "null" and "-1") as event parameters.
     */
    public static void sendAsync(final String eventName, final String json) {
        // If the event name or the JSON is empty, nothing is queued.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(json)) {
            AnalyticsHelper.executor.submit(new Runnable() {
                public void run() {
                    try {
                        // Parsing happens on the worker thread. A non-object document, or an
                        // object-valued entry whose getAsString throws, ends in the catch below,
                        // and the whole event is dropped.
                        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
                        // The entry count is only a capacity hint; skipped values leave the Bundle
                        // smaller.
                        Bundle bundle = new Bundle(object.size());
                        for (Map.Entry<String, JsonElement> entries : object.entrySet()) {
                            String value = entries.getValue().getAsString();
                            // For example, {"a":"x","b":-1,"c":""} logs only a=x, because the
                            // number -1 reads as the string "-1".
                            if (!TextUtils.isEmpty(value) && !"null".equals(value) && !"-1".equals(value)) {
                                bundle.putString(entries.getKey(), value);
                            }
                        }
                        Analytics.getInstance().logEvent(eventName, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Logs nothing when analyticsData is null. Otherwise the only parameters are those fillParams
     * supplies.
     */
    public static void trackEvent(String eventName, AnalyticsData analyticsData) {
        if (analyticsData != null) {
            HashMap params = new HashMap();
            fillParams(params, analyticsData);
            sendEvent(eventName, params);
        }
    }

    /**
     * The same map object is captured by the task and read later on the worker, so callers should
     * not change it after this call.
     */
    public static void sendEvent(final String eventName, final HashMap params) {
        AnalyticsHelper.executor.submit(new Runnable() {
            public void run() {
                Analytics.getInstance().logEventParams(eventName, params);
            }
        });
    }

    /**
     * Same as trackEvent with the event name fixed to "impression".
     */
    public static void trackImpression(AnalyticsData analyticsData) {
        if (analyticsData != null) {
            HashMap params = new HashMap();
            fillParams(params, analyticsData);
            sendEvent("impression", params);
        }
    }

    /**
     * itemData and its title must be non-null. The item's own analytics data is not merged here,
     * unlike trackItemOutboundClick.
     */
    public static void trackItemImpression(ItemData itemData, String searchTerm, String searchType, int index) {
        HashMap params = new HashMap(10);
        params.put("unit", itemData.unit);
        params.put("store", itemData.store);
        // Titles are capped at 90 characters; a 120-character title keeps characters 0 to 89.
        params.put("title", itemData.title.length() > 90 ? itemData.title.substring(0, 90) : itemData.title);
        params.put("search_term", searchTerm);
        params.put("search_type", searchType);
        params.put("provider", itemData.getProvider());
        params.put("position", String.valueOf(index));
        params.put("position_id", itemData.positionId);
        sendEvent("impression", params);
    }

    public static void trackOutboundClick(BaseItemData itemData) {
        // Passing itemData.analytics explicitly matches the fallback that trackOutboundClickFull
        // would apply to null anyway.
        trackOutboundClickFull(itemData, null, null, itemData.analytics);
    }

    public static void trackOutboundClickWithSearch(BaseItemData item, String searchTerm, String searchType) {
        trackOutboundClickFull(item, searchTerm, searchType, item.analytics);
    }

    public static void trackOutboundClickFull(BaseItemData item, String searchTerm, String searchType, AnalyticsData analyticsData) {
        HashMap<String, String> params = new HashMap();
        params.put("unit", item.unit);
        // The search type is stored under "source" here, not under "search_type" as in the item
        // trackers.
        params.put("source", searchType);
        params.put("title", item.title.length() > 90 ? item.title.substring(0, 90) : item.title);
        params.put("search_term", searchTerm);
        params.put("provider", item.getProvider());
        params.put("store", item.store);
        // A null analyticsData falls back to the item's own, so every caller gets the item data
        // merged unless it passes another object.
        if (analyticsData == null) {
            analyticsData = item.analytics;
        }
        fillParams(params, analyticsData);
        sendEvent("outbound_click", params);
    }

    public static void trackOutboundClickWithData(BaseItemData itemData, AnalyticsData analyticsData) {
        trackOutboundClickFull(itemData, null, null, analyticsData);
    }

    /**
     * Records both a search type and a separate source, along with the position as a decimal
     * string and the category display names.
     */
    public static void trackItemOutboundClick(ItemData data, String searchTerm, String searchType, String source, int position) {
        HashMap<String, String> params = new HashMap();
        params.put("unit", data.unit);
        params.put("search_term", searchTerm);
        params.put("search_type", searchType);
        params.put("position", String.valueOf(position));
        params.put("position_id", data.positionId);
        params.put("title", data.title.length() > 90 ? data.title.substring(0, 90) : data.title);
        params.put("store", data.store);
        params.put("provider", data.getProvider());
        params.put("id", data.id);
        params.put("cat1_display_name", data.category1DisplayName);
        params.put("cat2_display_name", data.category2DisplayName);
        params.put("source", source);
        fillParams(params, data.analytics);
        sendEvent("outbound_click", params);
    }

    public static void logEvent(String eventName, String json) {
        sendAsync(eventName, json);
    }

    public static void logOutboundClick(BaseItemData itemData) {
        trackOutboundClick(itemData);
    }

    public static void trackClick(BaseItemData itemData) {
        trackOutboundClick(itemData);
    }
}
