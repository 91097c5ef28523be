/*
 * Creates the Velsavia banner for one popup-chain entry and starts its load. It keeps the entry,
 * its position and the list so that the listener can show the dialog or move on.
 */
package tw.com.selrimex.gui;

import com.velsavia.ucx.UcxView;

import java.util.ArrayList;

import tw.com.selrimex.data.PopupData;

import unnamed.Analytics;

/**
 * Builds and loads the Velsavia banner. It is posted through runOnUiThread, so the view is created
 * on the main thread.
 */
class VelsaviaBannerRunnable implements Runnable {
    final MainActivity activity;
    final String bannerUnitId;
    final PopupData popupData;
    final int position;
    final ArrayList<PopupData> popupList;

    VelsaviaBannerRunnable(MainActivity activity, String bannerUnitId, PopupData popupData, int position, ArrayList<PopupData> popupList) {
        this.activity = activity;
        this.bannerUnitId = bannerUnitId;
        this.popupData = popupData;
        this.position = position;
        this.popupList = popupList;
    }

    @Override
    public void run() {
        // activity.context is set in onCreate, so this must run after the activity is created. The
        // listener is attached and request data is logged before loadAd starts.
        UcxView bannerView = new UcxView(activity.context);
        bannerView.setAdUnitId(bannerUnitId);
        bannerView.setAdListener(new VelsaviaBannerListener(this, bannerView));
        if (popupData.analyticsData != null) {
            Analytics.getInstance().logAnalyticsData(popupData.analyticsData.requestAnalyticsData);
        }
        bannerView.loadAd();
    }
}
