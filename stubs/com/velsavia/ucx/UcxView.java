/*
 * Stands in for the UCX ad SDK's banner view UcxView (the SDK and its ad server can't be had
 * here): every loadAd answers onBannerFailed(NO_FILL) on the main thread, so the view stays empty.
 * destroy() drops the listener, so a load still pending reports nothing.
 */
package com.velsavia.ucx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class UcxView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public interface AdListener {
        void onBannerLoaded(UcxView view);

        void onBannerFailed(UcxView view, UcxErrorCode errorCode);

        void onBannerClicked(UcxView view);
    }

    public UcxView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onBannerFailed(this, UcxErrorCode.NO_FILL);
            }
        });
    }

    // Shows a loaded banner; no banner ever loads here.
    public void showAd() {
    }

    public void destroy() {
        adListener = null;
    }
}
