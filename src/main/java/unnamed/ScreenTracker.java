package unnamed;

/**
 * The push topics: one per push switch of the push settings screen (PushFragment).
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
}
