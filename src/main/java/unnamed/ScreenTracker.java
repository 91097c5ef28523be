package unnamed;

import android.content.Context;

import tw.com.selrimex.worker.InboxWorker;

/**
 * The push topics: one per push switch of the push settings screen (PushFragment); the inbox
 * refresh; named events.
 */
public class ScreenTracker {

    public static final String[] topics = {
            "product_promo",
            "system",
            "activity",
            "mission_point",
            "gift_point_expire",
            "custom_promo",
            "plusone_post",
            "plusone_checkin",
            "plusone_dispatch",
            "plusone_payment",
            "plusone_pickup",
            "plusone_other"};

    /**
     * Fetches the inbox ("feebee" or "user") again, which updates its unread total.
     */
    public static void refresh(Context context, String inbox) {
        InboxWorker.enqueueInbox(context, inbox, 100);
    }

    public static void markAsRead(Context context, String inbox) {
        NetworkUtils.setInboxTotal(context, inbox, 0);
    }

    public static void track(String event) {
        Analytics.getInstance().logEvent(event, null);
    }

    public static void logEvent(String event) {
        track(event);
    }

    public static void logStore(String store) {
        Analytics.getInstance().sendEvent("store", "impression", store);
    }

    public static void trackCampaignClick(String store) {
        Analytics.getInstance().sendEvent("campaign", "click", store);
    }
}
