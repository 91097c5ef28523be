package unnamed;

import android.content.Context;

/**
 * Small per-device checks of the shopping tab: guest state and the one-time reward tooltip.
 */
public class DeviceUtils {

    /**
     * A guest is anyone not logged in with a real account (the guest account included).
     */
    public static boolean isGuest(Context context) {
        return !AccountUtils.isLoggedIn(context);
    }

    public static boolean isPromoShown(Context context) {
        return DimensionUtils.hasShown(context, "promo");
    }
}
