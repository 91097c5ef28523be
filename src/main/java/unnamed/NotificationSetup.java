package unnamed;

/**
 * InitAppWorker calls prepare() before it makes each notification channel. What it did is not
 * known, so it does nothing.
 */
public class NotificationSetup {

    public static void prepare() {
    }
}
