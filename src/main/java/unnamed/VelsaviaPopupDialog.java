package unnamed;

import com.velsavia.ucx.UcxView;

import tw.com.selrimex.data.PopupData;

/**
 * The startup popup for a loaded Velsavia (UCX) banner (MainActivity's "velsavia" popup type).
 */
public class VelsaviaPopupDialog extends AdPopupDialog {
    public static final String TAG = Logger.tagFor(VelsaviaPopupDialog.class);

    public static VelsaviaPopupDialog newInstance(PopupData popupData, UcxView adView) {
        return init(new VelsaviaPopupDialog(), popupData, adView);
    }
}
