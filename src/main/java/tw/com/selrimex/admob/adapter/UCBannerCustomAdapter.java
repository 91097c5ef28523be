/*
 * Connects a Google Mobile Ads custom-event banner to a UcxView. requestBannerAd creates the view
 * with the server parameter as its ad unit id, registers a listener that turns UcxView events into
 * mediation listener calls, and then starts loading. onDestroy releases the view, while pause and
 * resume only log.
 */
package tw.com.selrimex.admob.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.velsavia.ucx.UcxErrorCode;
import com.velsavia.ucx.UcxView;

import unnamed.Logger;

public class UCBannerCustomAdapter implements CustomEventBanner {
    private static final String TAG = Logger.makeTag(UCBannerCustomAdapter.class);
    /**
     * Holds the view from the latest request; it is replaced on each request and set to null by
     * onDestroy.
     */
    public UcxView mUcxView;

    @Override
    public void requestBannerAd(@NonNull final Context context, @NonNull final CustomEventBannerListener listener,
                                final String serverParameter, @NonNull AdSize size,
                                @NonNull MediationAdRequest mediationAdRequest, Bundle bundle) {

        Logger.debug(TAG, "requestBannerAd");

        // A new view is made for each request, with the caller's context.
        mUcxView = new UcxView(context);
        mUcxView.setAdUnitId(serverParameter);
        mUcxView.setAdListener(new UcxView.AdListener() {
            @Override
            public void onBannerLoaded(UcxView view) {
                Logger.debug(TAG, "onBannerLoaded");
                // On load the mediation layer first gets the view, then onAdOpened, and only then
                // is showAd called on the stored view.
                listener.onAdLoaded(view);
                listener.onAdOpened();
                mUcxView.showAd();
            }

            @Override
            public void onBannerFailed(UcxView view, UcxErrorCode error) {
                Logger.debug(TAG, "onBannerFailed: %s", error.toString());
                // Errors are matched by enum name. For example, NETWORK_TIMEOUT maps to
                // ERROR_CODE_NETWORK_ERROR and INVALID_REQUEST_URL to ERROR_CODE_INVALID_REQUEST,
                // while any code not listed falls through to ERROR_CODE_INTERNAL_ERROR.
                String errorCode = error.name();
                if (errorCode.equals(UcxErrorCode.NO_FILL.name())) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else if (errorCode.equals(UcxErrorCode.CONNECTION_ERROR.name()) ||
                                errorCode.equals(UcxErrorCode.NETWORK_TIMEOUT.name()) ||
                                errorCode.equals(UcxErrorCode.NETWORK_NO_FILL.name()) ||
                                errorCode.equals(UcxErrorCode.NETWORK_INVALID_STATE.name())) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                } else if (errorCode.equals(UcxErrorCode.INVALID_REQUEST_URL.name())) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                }
            }

            @Override
            public void onBannerClicked(UcxView view) {
                Logger.debug(TAG, "onBannerClicked");
                // Clicks are forwarded unchanged to the mediation listener.
                listener.onAdClicked();
            }
        });
        // Loading starts only after the listener is registered, so load and failure events always
        // have a receiver.
        mUcxView.loadAd();
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");

        // The null check makes onDestroy harmless before any request or when it is called twice.
        if (mUcxView != null) {
            mUcxView.destroy();
            mUcxView = null;
        }
    }

    @Override
    public void onPause() {
        // Pause and resume only log; the view is not told about either.
        Logger.debug(TAG, "onPause");
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
    }
}
