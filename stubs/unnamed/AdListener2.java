/*
 * Stands in for the ClickForce ad SDK's ad-loader listener (the SDK isn't served): what
 * ErrorReporter.AdLoader hands to AdInterstitialView.
 */
package unnamed;

public interface AdListener2 {
    void onAdLoaded(AdModel.AdResult result, String id);

    void onTrackingUrls(AdModel.AdUrls urls);

    void onError(String errorCode);
}
