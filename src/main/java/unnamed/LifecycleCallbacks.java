package unnamed;

/**
 * The ClickForce interstitial's events (AdInterstitialView), with no arguments or results.
 */
public interface LifecycleCallbacks {
    void onAdFailed();

    void onAdClicked();

    void onAdLoaded();

    void onAdClosed();
}
