/*
 * Reports the life of a shown Vpon interstitial to analytics and resumes the popup chain when the
 * ad cannot be shown.
 */
package tw.com.selrimex.gui;

import com.evrerio.ads.VponFullScreenContentCallback;

import unnamed.Analytics;

class VponFullScreenCallback extends VponFullScreenContentCallback {

    final VponInterstitialLoader outer;

    VponFullScreenCallback(VponInterstitialLoader outer) {
        this.outer = outer;
    }

    @Override
    public void onAdClicked() {
        if (outer.popupData.analyticsData != null) {
            Analytics.getInstance().logAnalyticsData(outer.popupData.analyticsData.clickAnalyticsData);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissing the ad only logs; no further popup-chain entry is tried after a shown
        // interstitial.
        if (outer.popupData.analyticsData != null) {
            Analytics.getInstance().logAnalyticsData(outer.popupData.analyticsData.dismissAnalyticsData);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(int code) {
        // Only a failure to show advances the chain to the next entry, and not when the activity
        // is finishing or destroyed.
        if (outer.activity.isFinishing() || outer.activity.isDestroyed()) {
            return;
        }
        outer.activity.showPopupAd(outer.position + 1, outer.popupList);
    }

    @Override
    public void onAdImpression() {
        if (outer.popupData.analyticsData != null) {
            Analytics.getInstance().logAnalyticsData(outer.popupData.analyticsData.impressionAnalyticsData);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
