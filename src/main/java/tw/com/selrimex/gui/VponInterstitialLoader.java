/*
 * Receives the result of a Vpon interstitial load for one popup-chain entry. A failure moves the
 * chain to the next entry, and a loaded ad is shown at once.
 */
package tw.com.selrimex.gui;

import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponInterstitialAd;
import com.evrerio.ads.VponInterstitialAdLoadCallback;

import java.util.ArrayList;

import tw.com.selrimex.data.PopupData;

import unnamed.Analytics;

class VponInterstitialLoader extends VponInterstitialAdLoadCallback {

    final MainActivity activity;
    final int position;
    final ArrayList<PopupData> popupList;
    final PopupData popupData;

    VponInterstitialLoader(MainActivity activity, int position, ArrayList<PopupData> popupList, PopupData popupData) {
        this.activity = activity;
        this.position = position;
        this.popupList = popupList;
        this.popupData = popupData;
    }

    @Override
    public void onAdFailedToLoad(VponAdRequest.VponErrorCode code) {
        // The failure code is not used; any load failure advances the chain unless the activity is
        // finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.showPopupAd(position + 1, popupList);
    }

    @Override
    public void onAdLoaded(VponInterstitialAd vponInterstitialAd) {
        // The content callback is set before the activity check and before show. Request data for
        // this type is logged only after a successful load.
        vponInterstitialAd.setFullScreenContentCallback(new VponFullScreenCallback(this));
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (popupData.analyticsData != null) {
            Analytics.getInstance().logAnalyticsData(popupData.analyticsData.requestAnalyticsData);
        }
        vponInterstitialAd.show();
    }
}
