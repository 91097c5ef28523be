package unnamed;

import tw.com.selrimex.data.PopupData;

/**
 * The startup popup for a loaded ClickForce interstitial (MainActivity's "clickforce" popup type).
 */
public class ClickforcePopupDialog extends AdPopupDialog {
    public static final String TAG = Logger.tagFor(ClickforcePopupDialog.class);

    public static ClickforcePopupDialog newInstance(PopupData popupData, AdInterstitialView adView) {
        return init(new ClickforcePopupDialog(), popupData, adView);
    }
}
