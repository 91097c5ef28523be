/*
 * A dialog fragment that shows an ad view, already loaded, above a close button. init stores the
 * data and the view on a new instance and turns off dismissal by outside touch. onCreateView
 * builds the layout around the ad. The close button and onCancel are two separate closing paths,
 * and each logs the dismiss event. onDestroyView detaches the ad so a later view can add it again.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;
import tw.com.selrimex.data.PopupData;

/**
 * The startup popup for an ad network's loaded view: the ad with a close button under it. The ad
 * view and the popup data live in fields (views can't go in arguments), so a recreated dialog has
 * neither and dismisses itself. Closing logs the popup's dismiss event.
 */
public abstract class AdPopupDialog extends BaseDialogFragment {

    private PopupData popupData;
    private View adView;

    /**
     * Returns the same subtype it is given, so a subclass can write return init(new X(), data,
     * view).
     */
    protected static <T extends AdPopupDialog> T init(T dialog, PopupData popupData, View adView) {
        AdPopupDialog popup = dialog;
        popup.setArguments(new Bundle(0));
        popup.popupData = popupData;
        popup.adView = adView;
        popup.setDismissOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adView == null) {
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // An Android view can have only one parent, and addView throws IllegalStateException
        // otherwise. So the ad is removed from wherever it was shown before.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        layout.addView(adView);
        TextView close = new TextView(inflater.getContext());
        close.setId(R.id.button_close);
        close.setText(R.string.activity_dialog_close);
        close.setGravity(Gravity.CENTER);
        // Padding values are raw pixels: 24 above and 24 below the label.
        close.setPadding(0, 24, 0, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not call onCancel, so the button logs here itself
                // and the event is sent once.
                logDismiss();
                dismissAllowingStateLoss();
            }
        });
        layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        logDismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    private void logDismiss() {
        if (popupData != null && popupData.analyticsData != null) {
            Analytics.getInstance().logEvent(popupData.analyticsData.dismissAnalyticsData);
        }
    }
}
