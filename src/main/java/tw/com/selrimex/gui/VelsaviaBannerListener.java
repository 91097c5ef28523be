/*
 * Handles the banner load, failure and click callbacks for the Velsavia entry of MainActivity's
 * popup chain. It reads the activity, the entry and the list from the VelsaviaBannerRunnable that
 * created it.
 */
package tw.com.selrimex.gui;

import com.velsavia.ucx.UcxErrorCode;
import com.velsavia.ucx.UcxView;

import unnamed.Logger;
import unnamed.Analytics;
import unnamed.VelsaviaPopupDialog;

/**
 * Callbacks for the Velsavia banner in the popup chain. The dialog is stored in the activity's
 * shared popupDialog field, so a click can dismiss it.
 */
class VelsaviaBannerListener implements UcxView.AdListener {

    final VelsaviaBannerRunnable outer;
    final UcxView bannerView;

    VelsaviaBannerListener(VelsaviaBannerRunnable outer, UcxView bannerView) {
        this.outer = outer;
        this.bannerView = bannerView;
    }

    @Override
    public void onBannerClicked(UcxView ucxView) {
        // A click logs the click data and dismisses the open popup.
        if (outer.popupData.analyticsData != null) {
            Analytics.getInstance().logAnalyticsData(outer.popupData.analyticsData.clickAnalyticsData);
        }
        if (outer.activity.popupDialog != null) {
            outer.activity.popupDialog.dismissAllowingStateLoss();
            outer.activity.popupDialog = null;
        }
    }

    @Override
    public void onBannerFailed(UcxView ucxView, UcxErrorCode ucxErrorCode) {
        // A failure clears the shared dialog field and, unless the activity is finishing or
        // destroyed, moves the chain to the next entry.
        Logger.error(MainActivity.TAG, "Velsavia load fail: %s", ucxErrorCode.toString());
        outer.activity.popupDialog = null;
        if (outer.activity.isFinishing() || outer.activity.isDestroyed()) {
            return;
        }

        outer.activity.showPopupAd(outer.position + 1, outer.popupList);
    }

    @Override
    public void onBannerLoaded(UcxView ucxView) {
        if (ucxView == null || outer.activity.isFinishing() || outer.activity.isDestroyed()) {
            return;
        }
        if (outer.popupData.analyticsData != null) {
            Analytics.getInstance().logAnalyticsData(outer.popupData.analyticsData.impressionAnalyticsData);
        }
        // The dialog wraps the stored bannerView, the one this listener was built with. It is
        // added with commitAllowingStateLoss because the load can finish after the activity state
        // is saved.
        outer.activity.popupDialog = VelsaviaPopupDialog.newInstance(outer.popupData, bannerView);
        outer.activity.getSupportFragmentManager().beginTransaction()
                .add(outer.activity.popupDialog, VelsaviaPopupDialog.TAG).commitAllowingStateLoss();
    }
}
