/*
 * Shows a Google Mobile Ads mediation interstitial by placing a SitemajiAdView over the whole
 * Activity window. requestInterstitialAd creates the view, installs a back-key handler and posts
 * onAdLoaded to the main thread. showInterstitial then attaches the view to the decor view,
 * focuses it and, after a 100 ms delay, loads the server parameter URL and reports the ad as
 * opened. One main-looper Handler carries all posted work, and the static getters let the
 * anonymous callbacks read the instance's current fields. onDestroy clears that Handler together
 * with the view, and the request must come before the show.
 */
package tw.com.selrimex.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.List;

import unnamed.Logger;
import unnamed.SitemajiAdView;

/**
 * Custom Interstitial Adapter for AdMob SDK
 * this file don't allow be obfuscated
 */

@Keep
public class SitemajiInterstitialCustomAdapter extends Adapter implements CustomEventInterstitial {
    /**
     * Log tag used for every debug line in this adapter.
     */
    public static final String TAG = Logger.makeTag(SitemajiInterstitialCustomAdapter.class);
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread calls
     * the adapter; it is created in the constructor and set to null in onDestroy.
     */
    private Handler mHandler;

    //-----------------------------------------------------------------------------------
    //private data field
    private Context mContext;
    private String mServerParameter;
    private CustomEventInterstitialListener mCustomEventInterstitialListener;
    /**
     * Created per request and attached to the window only in showInterstitial, so it may be
     * unattached at any point before that.
     */
    private SitemajiAdView mSitemajiAdView;

    //-----------------------------------------------------------------------------------
    //public constructor method
    public SitemajiInterstitialCustomAdapter() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * This accessor and the three below read the field when called, not when the callback was
     * created, so a posted runnable sees whatever view or listener the latest request stored.
     */
    static Context getContext(SitemajiInterstitialCustomAdapter sitemajiInterstitialCustomAdapter) {
        return sitemajiInterstitialCustomAdapter.mContext;

    }

    static CustomEventInterstitialListener getCustomEventInterstitialListener(SitemajiInterstitialCustomAdapter sitemajiInterstitialCustomAdapter) {
        return sitemajiInterstitialCustomAdapter.mCustomEventInterstitialListener;
    }

    static String getServerParameter(SitemajiInterstitialCustomAdapter sitemajiInterstitialCustomAdapter) {
        return sitemajiInterstitialCustomAdapter.mServerParameter;
    }

    static SitemajiAdView getSitemajiAdView(SitemajiInterstitialCustomAdapter sitemajiInterstitialCustomAdapter) {
        return sitemajiInterstitialCustomAdapter.mSitemajiAdView;
    }

    //-----------------------------------------------------------------------------------
    //Adapter override

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> mediationConfigurations) {
        initializationCompleteCallback.onInitializationSucceeded();
    }

    //-----------------------------------------------------------------------------------
    //CustomEvent override
    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        // Pending callbacks are removed and the view is detached from the window and destroyed
        // before the references are dropped.
        if (mHandler != null) {
            // Passing null removes every pending callback and message, so a posted onAdLoaded or
            // the delayed loadUrl cannot run after the fields below are cleared.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mSitemajiAdView != null) {
            // The view is only attached if showInterstitial ran and the back key has not already
            // removed it, so its parent is checked first.
            if (mSitemajiAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mSitemajiAdView.getParent()).removeView(mSitemajiAdView);
            }
            mSitemajiAdView.destroy();
        }
        mCustomEventInterstitialListener = null;
        mSitemajiAdView = null;
        mHandler = null;
    }

    @Override
    public void onPause() {
        // Only logs; the view is neither paused nor resumed here.
        Logger.debug(TAG, "onPause");
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
    }

    @Override
    public void requestInterstitialAd(Context context, final CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {
        Logger.debug(TAG, "requestInterstitialAd");
        Logger.debug(TAG, "serverParameter: %s", serverParameter);
        Logger.debug(TAG, "Test: %s", mediationAdRequest.isTesting());
        Logger.debug(TAG, "Location: %S", mediationAdRequest.getLocation());
        // mediationAdRequest is dereferenced for logging, so it must not be null.
        Logger.debug(TAG, "Keyword: %s", mediationAdRequest.getKeywords());

        mContext = context;
        mCustomEventInterstitialListener = listener;

        mServerParameter = serverParameter;

        // The view and listener are stored before anything is posted, because the posted runnable
        // reads them through the accessors.
        mSitemajiAdView = new SitemajiAdView(mContext);
        mSitemajiAdView.setCustomEventListener(listener);
        mSitemajiAdView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed only when the context is an Activity and the view is
                // still attached, which matches the only case where showInterstitial adds it;
                // otherwise false lets normal back handling go on.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        (getContext(SitemajiInterstitialCustomAdapter.this) instanceof Activity) &&
                        getSitemajiAdView(SitemajiInterstitialCustomAdapter.this).getParent() != null) {
                    // The parent is cast to ViewGroup because showInterstitial attaches the view
                    // to the window's decor view.
                    ViewParent viewParent = getSitemajiAdView(SitemajiInterstitialCustomAdapter.this).getParent();
                    ((ViewGroup) viewParent).removeView(getSitemajiAdView(SitemajiInterstitialCustomAdapter.this));
                    // Removing the view closes the ad, so onAdClosed is reported first, followed
                    // by onAdLeftApplication.
                    listener.onAdClosed();
                    listener.onAdLeftApplication();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // onAdLoaded is posted rather than called, so it arrives on the main thread after
        // requestInterstitialAd returns; no page has been loaded yet, because the URL is only
        // loaded at show time.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getCustomEventInterstitialListener(SitemajiInterstitialCustomAdapter.this).onAdLoaded();
            }
        });
    }

    @Override
    public void showInterstitial() {
        Logger.debug(TAG, "showInterstitial");
        // With a context that is not an Activity, nothing is attached and no listener callback
        // fires.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // The decor view is the window's top view, so the MATCH_PARENT layout below covers the
            // whole screen, the app's content included.
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();

            viewGroup.addView(mSitemajiAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The view must be focusable and focused for key events to reach the OnKeyListener set
            // in requestInterstitialAd.
            mSitemajiAdView.setFocusableInTouchMode(true);
            mSitemajiAdView.requestFocus();

            // Runs on the main thread at least 100 ms after the view was added; the URL is loaded
            // only then, and onAdOpened is reported only after that delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSitemajiAdView(SitemajiInterstitialCustomAdapter.this).loadUrl(getServerParameter(SitemajiInterstitialCustomAdapter.this));
                    getCustomEventInterstitialListener(SitemajiInterstitialCustomAdapter.this).onAdOpened();
                    getCustomEventInterstitialListener(SitemajiInterstitialCustomAdapter.this).onAdLeftApplication();
                }
            }, 100);
        }
    }


    //-----------------------------------------------------------------------------------
    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        String versionString = "1.0.0";
        // Escaped dot because split takes a regular expression; "1.0.0" yields three parts and
        // VersionInfo(1, 0, 0), and the zero fallback is used only with fewer than three parts.
        String[] splits = versionString.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, micro);
        }

        return new VersionInfo(0, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        // Same parsing as getSDKVersionInfo, here reporting the adapter's own version.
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
