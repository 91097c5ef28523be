package unnamed;

import com.google.android.gms.ads.AdView;

import tw.com.selrimex.data.PopupData;

/**
 * The startup popup for a loaded AdMob banner (MainActivity's "admob" popup type).
 */
public class AdmobPopupDialog extends AdPopupDialog {
    public static final String TAG = Logger.tagFor(AdmobPopupDialog.class);

    public static AdmobPopupDialog newInstance(PopupData popupData, AdView adView) {
        return init(new AdmobPopupDialog(), popupData, adView);
    }
}
