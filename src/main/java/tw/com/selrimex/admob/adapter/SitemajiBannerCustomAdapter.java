/*
 * Serves a Google Mobile Ads mediation banner through a SitemajiAdView. requestBannerAd builds the
 * view, hands it the mediation listener, loads the server parameter as a URL and at once reports
 * the view as loaded. onPause, onResume and onDestroy forward to the view that requestBannerAd
 * stored, so they expect that call to have run first. initialize reports success without any
 * setup, and both version getters parse a fixed version string into a VersionInfo.
 */
package tw.com.selrimex.admob.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.util.List;

import unnamed.Logger;
import unnamed.SitemajiAdView;

/**
 * <p/>
 * Custom Banner Adapter for AdMob SDK
 * this file don't allow be obfuscated
 */

@Keep
public class SitemajiBannerCustomAdapter extends Adapter implements CustomEventBanner {
    /**
     * Log tag used for every debug line in this adapter.
     */
    private static final String TAG = Logger.makeTag(SitemajiBannerCustomAdapter.class);
    //-----------------------------------------------------------------------------------
    //private data field
    private Context mContext;
    /**
     * The next three fields are set only by requestBannerAd and read by the lifecycle methods, so
     * each new request replaces the previous listener and view.
     */
    private String mServerParameter;
    private CustomEventBannerListener mCustomEventBannerListener;
    private SitemajiAdView mSitemajiAdView;

    //-----------------------------------------------------------------------------------
    //Adapter override

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> mediationConfigurations) {
        // Reports success at once and ignores the configuration list, because this adapter has
        // nothing to prepare before a request.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    //-----------------------------------------------------------------------------------
    //CustomEvent override
    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        // The view is destroyed before the references are cleared, so that neither the listener
        // nor the view stays reachable from this adapter afterwards.
        mSitemajiAdView.destroy();
        mCustomEventBannerListener = null;
        mSitemajiAdView = null;
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause");
        // Pause and resume are passed straight on to the view created by the latest
        // requestBannerAd.
        mSitemajiAdView.onPause();
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
        mSitemajiAdView.onResume();
    }

    @Override
    public void requestBannerAd(Context context,
                                CustomEventBannerListener listener,
                                String serverParameter,
                                AdSize adSize,
                                MediationAdRequest mediationAdRequest,
                                Bundle bundle) {
        Logger.debug(TAG, "requestBannerAd");
        Logger.debug(TAG, "serverParameter: %s", serverParameter);
        // mediationAdRequest is dereferenced here only for logging, so it must not be null.
        Logger.debug(TAG, "Test: %s", mediationAdRequest.isTesting());
        Logger.debug(TAG, "Location: %S", mediationAdRequest.getLocation());
        Logger.debug(TAG, "Keyword: %s", mediationAdRequest.getKeywords());

        mContext = context;
        mCustomEventBannerListener = listener;
        mServerParameter = serverParameter;

        // A new view is made for every request, with the caller's context.
        mSitemajiAdView = new SitemajiAdView(mContext);
        // The view gets the mediation listener so it can report its own events, such as clicks, to
        // the mediation layer.
        mSitemajiAdView.setCustomEventListener(mCustomEventBannerListener);
        mSitemajiAdView.loadUrl(mServerParameter);
        // onAdLoaded is called right after loadUrl returns, with no wait for or check of the load
        // result, so the mediation layer gets the view even if the page later fails.
        mCustomEventBannerListener.onAdLoaded(mSitemajiAdView);
    }


    //-----------------------------------------------------------------------------------
    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        String versionString = "1.0.0";
        // The dot is escaped because split takes a regular expression, where a bare dot matches
        // any character; "1.0.0" splits into "1", "0" and "0", giving VersionInfo(1, 0, 0).
        String[] splits = versionString.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, micro);
        }

        // Reached only if the string has fewer than three dot-separated parts.
        return new VersionInfo(0, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        // Same parsing as getSDKVersionInfo, but this value reports the adapter's own version
        // rather than the SDK's.
        String versionString = "1.0.0";
        String[] splits = versionString.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, micro);
        }

        return new VersionInfo(0, 0, 0);
    }
}
