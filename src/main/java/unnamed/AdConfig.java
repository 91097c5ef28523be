/*
 * Keeps four static limits that all callers share, each starting at 10, and one static ItemInfo
 * listener. parseConfig overwrites all four limits from a JSON object and swallows any Throwable,
 * and a null object changes nothing. notifyListener calls refresh on the listener only when one is
 * set. parseConfig never calls it, so callers notify after parsing if they need to.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Per-type limits read from a JSON object; missing or negative values fall back to 10.
 */

public abstract class AdConfig {

    public static int splashLimit = 10;

    public static int rewardLimit = 10;

    public static int brandLimit = 10;

    public static int otherLimit = 10;

    private static ItemInfo listener;

    public static int getOtherLimit() {
        return otherLimit;
    }

    public static int getRewardLimit() {
        return rewardLimit;
    }

    public static void notifyListener() {
        if(listener != null) {
            listener.refresh();
        }
    }

    public static void setListener(ItemInfo l) {
        listener = l;
    }

    /**
     * Example: {"splash":3,"reward":-1} leaves splash at 3 and sets reward, brand and other to 10.
     */
    public static void parseConfig(JSONObject o) {

        if(o == null) {
            return;
        }

        try {

            splashLimit = o.optInt("splash", 10);

            rewardLimit = o.optInt("reward", 10);

            brandLimit = o.optInt("brand", 10);

            otherLimit = o.optInt("other", 10);

            if(splashLimit < 0) {
                splashLimit = 10;
            }

            if(rewardLimit < 0) {
                rewardLimit = 10;
            }

            if(brandLimit < 0) {
                brandLimit = 10;
            }

            if(otherLimit < 0) {
                otherLimit = 10;
            }

        }
        catch (Throwable e) {

            e.getMessage();

        }
    }

    public static int getSplashLimit() {

        return splashLimit;

    }

    public static int getBrandLimit() {

        return brandLimit;

    }

}
