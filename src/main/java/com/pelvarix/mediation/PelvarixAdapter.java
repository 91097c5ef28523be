/*
 * Adapts an ad SDK from com.evrerio.ads to the Google Mobile Ads mediation API, loading banner,
 * interstitial and native ads on behalf of the mediation layer. Each load method builds an SDK
 * request through getGeneralVponBuilder, hands it to the matching SDK object, and relays that
 * object's listener events back to the mediation callbacks. Every event is re-posted to a Handler
 * on the context's main looper, so mediation callbacks run on the main thread in the order the SDK
 * raised them. Per-format state lives in instance fields, while obstruction views are read from
 * one static registry shared by all instances.
 */
package com.pelvarix.mediation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdLoader;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponAdSize;
import com.evrerio.ads.VponBanner;
import com.evrerio.ads.VponFullScreenContentCallback;
import com.evrerio.ads.VponInterstitialAd;
import com.evrerio.ads.VponInterstitialAdLoadCallback;
import com.evrerio.ads.VponNativeAd;
import com.evrerio.pojo.VponObstructView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as both the banner and the interstitial returned to the mediation layer:
 * onSuccess receives this same object, and getView and showAd read the fields set during loading.
 */
public class PelvarixAdapter extends Adapter implements MediationBannerAd, MediationInterstitialAd
{
    /**
     * Parsed by getVersionInfo and embedded in LOG_TAG and in the version-check error text, so all
     * three change together.
     */
    private static final String ADAPTER_VERSION = "2.3.0";
    /**
     * Evaluates to "PELVARIX_ADAPTER(2.3.0)" with the current ADAPTER_VERSION.
     */
    private static final String LOG_TAG = "PELVARIX_ADAPTER(" + ADAPTER_VERSION + ")";

    public static final String domain = "com.evrerio";
    /**
     * Key in the mediation extras Bundle; its value is forwarded as the request's content URL only
     * when it is a String.
     */
    public static final String AD_CONTENT_URL = "contentURL";
    /**
     * Key in the mediation extras Bundle; its value is forwarded as content data only when it is a
     * HashMap.
     */
    public static final String AD_CONTENT_DATA = "contentData";
    /**
     * Treated by getVponAdSizeByAdSize as equivalent to AdSize.BANNER, so a 320x50 size maps to
     * the SDK's BANNER size.
     */
    public static final com.google.android.gms.ads.AdSize admobBannerSize = new com.google.android.gms.ads.AdSize(320, 50);
    /**
     * Server-parameter key holding the license key for banner and interstitial loads; native loads
     * read a different key.
     */
    private static final String AD_UNIT_KEY = "pubid";
    /**
     * Error domain attached to most AdError objects this adapter reports.
     */
    private static final String VPON_SDK_ERROR_DOMAIN = "com.evrerio";

    /**
     * Static, so every adapter instance and every format reads obstruction views from this one
     * registry, looked up per license key in getGeneralVponBuilder.
     */
    private static VponObstruction vponObstruction = new VponObstruction();

    /**
     * Set by loadBannerAd before loading starts and returned by getView.
     */
    private VponBanner vponBanner = null;
    /**
     * Stays null until the banner's onAdLoaded runnable stores what onSuccess returns; banner
     * events handled before that are dropped by the null checks.
     */
    private MediationBannerAdCallback mediationBannerAdCallback = null;

    /**
     * Holds a loaded interstitial only between its onAdLoaded and onAdShowedFullScreenContent,
     * which is the window in which showAd can display it.
     */
    private VponInterstitialAd interstitialAd = null;
    /**
     * Assigned from onSuccess on the main thread; interstitial events that arrive before then are
     * dropped by the null checks.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback = null;

    /**
     * Kept as a field because the native image-download callback hands this loader to the native
     * ad mapper.
     */
    private VponAdLoader vponNativeAdLoader = null;
    /**
     * Assigned on the main thread once the native icon download succeeds; native events handled
     * earlier are skipped.
     */
    private MediationNativeAdCallback mediationNativeAdCallback = null;

    public PelvarixAdapter() {
    }

    // Rejects Vpon SDK versions below v5.0.0.
    private void checkVersionValidation() {
        // Drops the first character of the SDK version string and splits the remainder on dots;
        // fewer than three parts or a non-numeric part throws from this line or the next three.
        String[] sdkVersions = VponAdRequest.VERSION.substring(1).split("\\.");
        int majorVersion = Integer.parseInt(sdkVersions[0]);
        int minorVersion = Integer.parseInt(sdkVersions[1]);
        int bugfixVersion = Integer.parseInt(sdkVersions[2]);

        // For example, a version that parses to 5.1.0 has a major part of 5, so the condition
        // fails and no exception is thrown.
        if (majorVersion <= 4 && minorVersion <= 9 && bugfixVersion <= 9) {
            String err_msg = "Current mediation adapter("+ PelvarixAdapter.ADAPTER_VERSION +") only support to v5.0.0 and above";
            // Called from getGeneralVponBuilder, so this exception propagates out of whichever
            // load method started the request, before any SDK object is created.
            throw new IllegalArgumentException(err_msg);
        }
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> mediationConfigurations) {
    }

    /**
     * Turns a full-screen show error code into a reason label for AdError: 3 yields
     * "APP_NOT_FOREGROUND", and any code outside 1 to 4, such as 7, falls to the default
     * "INTERNAL_ERROR".
     */
    private String getFullScreenErrorCodeReason(int errorCode) {
        String errorCodeReason = "INTERNAL_ERROR";

        switch (errorCode) {
            case 1:
                errorCodeReason = "AD_REUSED";
                break;
            case 2:
                errorCodeReason = "NOT_READY";
                break;
            case 3:
                errorCodeReason = "APP_NOT_FOREGROUND";
                break;
            case 4:
                errorCodeReason = "MEDIATION_SHOW_ERROR";
                break;
            default:
                break;

        }

        return errorCodeReason;
    }

    /**
     * Builds the request settings common to all formats: optional content URL and data from the
     * extras, friendly obstruction views registered for this license key, and disabled SDK
     * auto-refresh. The context argument is not read here.
     */
    private VponAdRequest.Builder getGeneralVponBuilder(Context context, Bundle mediationExtras, String licenseKey) {

        // Runs the SDK version check first, so an unsupported SDK fails every load before any
        // request state is built.
        checkVersionValidation();

        VponAdRequest.Builder builder = new VponAdRequest.Builder();
        // AdInfo.
        if (mediationExtras != null && mediationExtras.get(AD_CONTENT_URL) instanceof String) {
            builder.setContentUrl((String) mediationExtras.get(AD_CONTENT_URL));
        }

        // The instanceof test also covers a missing key, whose get returns null, so the raw
        // HashMap cast below is reached only for a real HashMap.
        if (mediationExtras != null && mediationExtras.get(AD_CONTENT_DATA) instanceof HashMap) {
            builder.setContentData((HashMap) mediationExtras.get(AD_CONTENT_DATA));
        }

        // Obstruction.
        List<VponObstructView> viewList = vponObstruction.getViewsByLicenseKey(licenseKey);

        // A null list means no obstruction views are registered for this license key, and the
        // request is built without any.
        if (viewList != null) {
            for (VponObstructView vponObstructView : viewList) {
                builder.addFriendlyObstruction(vponObstructView.getObstructView(),
                        vponObstructView.getPurpose(),
                        vponObstructView.getDescription());
            }
        }

        // Disable the SDK's own auto-refresh.
        builder.setAutoRefresh(false);

        return builder;
    }

    /**
     * Adds the child-directed flag from the mediation configuration to the common builder and
     * builds the final request, making this the single place each format's request comes from.
     */
    private VponAdRequest getVponAdRequestByMediationAdRequest(MediationAdConfiguration mediationRequest, Context context, Bundle mediationExtras, String licenseKey) {

        VponAdRequest.Builder builder = getGeneralVponBuilder(context, mediationExtras, licenseKey);
        builder.tagForChildDirectedTreatment(mediationRequest.taggedForChildDirectedTreatment());

        return builder.build();
    }

    /**
     * Maps a mediation AdSize to an SDK size by comparing it with the standard constants in order;
     * a size matching none of them becomes a custom VponAdSize with the same width and height, so
     * AdSize(300, 600) yields new VponAdSize(300, 600).
     */
    private VponAdSize getVponAdSizeByAdSize(AdSize adSize) {

        if (adSize.equals(AdSize.BANNER) || adSize.equals(admobBannerSize)) {
            return VponAdSize.BANNER;
        } else if (adSize.equals(AdSize.SMART_BANNER)) {
            // SMART_BANNER has no separate SDK counterpart here and is mapped to the same BANNER
            // size as the standard banner.
            return VponAdSize.BANNER;
        } else if (adSize.equals(AdSize.FULL_BANNER)) {
            return VponAdSize.IAB_BANNER;
        } else if (adSize.equals(AdSize.MEDIUM_RECTANGLE)) {
            return VponAdSize.IAB_MRECT;
        } else if (adSize.equals(AdSize.LEADERBOARD)) {
            return VponAdSize.IAB_LEADERBOARD;
        } else if (adSize.equals(AdSize.LARGE_BANNER)) {
            return VponAdSize.LARGE_BANNER;
        }

        return new VponAdSize(adSize.getWidth(), adSize.getHeight());
    }

    /**
     * Gives callers outside the adapter access to the shared static obstruction registry that
     * later requests read by license key.
     */
    public static VponObstruction getVponObstruction() {
        return vponObstruction;
    }

    /**
     * Returns the banner view created by loadBannerAd; the mediation layer reads it after this
     * object is passed to onSuccess.
     */
    @NonNull
    @Override
    public View getView() {
        Log.d(LOG_TAG, "getView");
        return this.vponBanner;
    }

    /**
     * Loads a banner: reads the license key from the server parameters, maps the size, builds the
     * request, creates the VponBanner and wires each of its listener events to the banner
     * mediation callback through the main-thread handler.
     */
    @Override
    public void loadBannerAd(@NonNull final MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        Log.d(LOG_TAG, "enter requestBannerAd");
        // Only the context is held weakly; each later get() returns the same object as long as the
        // configuration still references it.
        final WeakReference<Context> context = new WeakReference<>(mediationBannerAdConfiguration.getContext());
        // Every callback below is posted through this handler, so mediation callbacks run on the
        // main thread even when the SDK reports events on another thread.
        final Handler handler = new Handler(mediationBannerAdConfiguration.getContext().getMainLooper());

        // A missing license key skips SDK work entirely and reports a failure with code 1 on the
        // main thread instead.
        if (mediationBannerAdConfiguration.getServerParameters().containsKey(AD_UNIT_KEY)) {

            final String licenseKey = mediationBannerAdConfiguration.getServerParameters().getString(AD_UNIT_KEY);
            // Size mapping happens before the request is built, so the SDK banner is created with
            // the mapped size, not the raw mediation size.
            VponAdSize adSize = getVponAdSizeByAdSize(mediationBannerAdConfiguration.getAdSize());

            VponAdRequest vponAdRequest = getVponAdRequestByMediationAdRequest(mediationBannerAdConfiguration, context.get(), mediationBannerAdConfiguration.getMediationExtras(), licenseKey);

            // Replaces any banner from an earlier load on this instance; getView always returns
            // the most recent one.
            vponBanner = new VponBanner(context.get(), licenseKey, adSize);

            vponBanner.setAdListener(new VponAdListener() {
                @Override
                public void onAdClicked() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clicks reported before onSuccess has stored the callback are dropped
                            // rather than throwing.
                            if (mediationBannerAdCallback != null) {
                                mediationBannerAdCallback.reportAdClicked();
                            }
                        }
                    });
                }

                @Override
                public void onAdClosed() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediationBannerAdCallback != null) {
                                mediationBannerAdCallback.onAdClosed();
                            }
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The SDK error code is translated with
                            // mapVponErrorCodeToAdMopErrorCode, and the failure goes to the load
                            // callback, since no banner callback exists yet when loading fails.
                            mediationAdLoadCallback.onFailure(new AdError(mapVponErrorCodeToAdMopErrorCode(errorCode), "onAdFailedToLoad", VPON_SDK_ERROR_DOMAIN));
                        }
                    });
                }

                @Override
                public void onAdImpression() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediationBannerAdCallback != null) {
                                mediationBannerAdCallback.reportAdImpression();
                            }
                        }
                    });
                }

                @Override
                public void onAdLeftApplication() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediationBannerAdCallback != null) {
                                mediationBannerAdCallback.onAdLeftApplication();
                            }
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onSuccess returns the banner event callback; storing it is what lets
                            // the click, impression, open, close and leave-application handlers
                            // report anything.
                            mediationBannerAdCallback = mediationAdLoadCallback.onSuccess(PelvarixAdapter.this);
                        }
                    });
                }

                @Override
                public void onAdOpened() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediationBannerAdCallback != null) {
                                mediationBannerAdCallback.onAdOpened();
                            }
                        }
                    });
                }
            });
            // Loading starts only after the listener is attached, so no load result can arrive
            // unobserved.
            vponBanner.loadAd(vponAdRequest);
        } else {
            // Posted rather than called directly, so the failure reaches the mediation layer on
            // the main thread like every other outcome.
            handler.post(() -> {
                mediationAdLoadCallback.onFailure(new AdError(1, "vpon license key null", VPON_SDK_ERROR_DOMAIN));
            });
        }
    }

    /**
     * Loads an interstitial through the SDK's static load call; on success it attaches full-screen
     * callbacks, keeps the ad for showAd and reports this adapter to the mediation layer.
     */
    @Override
    public void loadInterstitialAd(@NonNull final MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        Log.d(LOG_TAG, "enter requestInterstitialAd");
        final WeakReference<Context> context = new WeakReference<>(mediationInterstitialAdConfiguration.getContext());
        final Handler handler = new Handler(mediationInterstitialAdConfiguration.getContext().getMainLooper());

        // As with banners, an absent license key yields an INVALID REQUEST failure on the main
        // thread without contacting the SDK.
        if (mediationInterstitialAdConfiguration.getServerParameters().containsKey(AD_UNIT_KEY)) {
            final String licenseKey = mediationInterstitialAdConfiguration.getServerParameters().getString(AD_UNIT_KEY);
            Log.d(LOG_TAG, "key:" + licenseKey);

            VponAdRequest vponAdRequest = getVponAdRequestByMediationAdRequest(mediationInterstitialAdConfiguration, context.get(), mediationInterstitialAdConfiguration.getMediationExtras(), licenseKey);

            // The result arrives through the callback object, so this method returns before the
            // interstitial is loaded or has failed.
            VponInterstitialAd.load(context.get(), licenseKey, vponAdRequest, new VponInterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull VponAdRequest.VponErrorCode vponErrorCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(LOG_TAG, "vpon onAdFailedToLoad");
                            mediationAdLoadCallback.onFailure(new AdError(mapVponErrorCodeToAdMopErrorCode(vponErrorCode.getErrorCode()), "", ""));
                        }
                    });
                }

                @Override
                public void onAdLoaded(VponInterstitialAd vponInterstitialAd) {
                    Log.d(LOG_TAG, "IS onAdLoaded callback");

                    // Full-screen callbacks are attached before the ad is stored and before
                    // onSuccess is posted, so events raised after any show are always observed.
                    vponInterstitialAd.setFullScreenContentCallback(new VponFullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mediationInterstitialAdCallback != null) {
                                        mediationInterstitialAdCallback.reportAdClicked();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mediationInterstitialAdCallback != null) {
                                        mediationInterstitialAdCallback.onAdClosed();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(int i) {
                            super.onAdFailedToShowFullScreenContent(i);

                            handler.post(() -> {
                                if (mediationInterstitialAdCallback != null) {
                                    mediationInterstitialAdCallback.onAdFailedToShow(new AdError(i, getFullScreenErrorCodeReason(i), VPON_SDK_ERROR_DOMAIN));
                                }
                            });
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mediationInterstitialAdCallback != null) {
                                        mediationInterstitialAdCallback.reportAdImpression();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // Clearing the reference once the ad is on screen makes any later
                            // showAd call a no-op, so a shown interstitial is never shown again.
                            interstitialAd = null;

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mediationInterstitialAdCallback != null) {
                                        mediationInterstitialAdCallback.onAdOpened();
                                    }
                                }
                            });
                        }
                    });
                    // Stored before onSuccess is posted, so showAd finds the ad once the mediation
                    // layer holds this adapter.
                    interstitialAd = vponInterstitialAd;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The returned callback becomes the target for every full-screen event
                            // handled above.
                            mediationInterstitialAdCallback = mediationAdLoadCallback.onSuccess(PelvarixAdapter.this);
                        }
                    });

                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mediationAdLoadCallback.onFailure(new AdError(1, "INVALID REQUEST", "Fail to get vpon license key."));
                    Log.d(LOG_TAG, "invalid request license key not found");
                }
            });
        }
    }

    /**
     * Loads a native ad: builds an ad loader whose native listener downloads the icon image, then
     * reports success with a native ad mapper; loader events go to the native mediation callback.
     */
    @Override
    public void loadNativeAd(@NonNull final MediationNativeAdConfiguration mediationNativeAdConfiguration, @NonNull final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {

        Log.d(LOG_TAG, "enter loadNativeAd");
        VponAdRequest vponAdRequest;

        final WeakReference<Context> context = new WeakReference<>(mediationNativeAdConfiguration.getContext());
        final Handler handler = new Handler(mediationNativeAdConfiguration.getContext().getMainLooper());

        // Native loads read the license key from the "parameter" server key, not from AD_UNIT_KEY
        // as banner and interstitial loads do.
        final String licenseKey = mediationNativeAdConfiguration.getServerParameters().getString("parameter");

        // getString returns null when the key is absent, so this covers a missing parameter as
        // well as a null value.
        if (licenseKey == null) {
            handler.post(() -> {
                mediationAdLoadCallback.onFailure(new AdError(1, "vpon license key null", VPON_SDK_ERROR_DOMAIN));
            });
            return;
        }

        // The loader is built before the request and stored in the field that the download-success
        // callback reads later.
        vponNativeAdLoader = new VponAdLoader.Builder(context.get(), licenseKey)
            .forNativeAd(new VponNativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(final VponNativeAd vponNativeAd) {
                    HashMap<String, String> nativeImage = new HashMap<>();
                    // Only the icon URL is collected, under the "_vpon_icon" key, so the download
                    // result map carries one entry.
                    nativeImage.put("_vpon_icon", vponNativeAd.getIcon().getUrl());

                    // Success is reported only after the icon download finishes; a download
                    // failure reports error code 2 through the load callback instead.
                    VponAdLoader.DownloadImagesTask downloadImagesTask = new VponAdLoader.DownloadImagesTask(new VponAdLoader.ImageDownloadListener() {
                        @Override
                        public void onDownloadFailed() {
                            Log.d(LOG_TAG, "Image onDownloadFailed");
                            handler.post(()-> {
                                mediationAdLoadCallback.onFailure(new AdError(2, "Image onDownloadFailed", VPON_SDK_ERROR_DOMAIN));
                            });
                        }

                        @Override
                        public void onDownloadSuccess(@NonNull HashMap<String, Drawable> nativeImage) {
                            Log.d(LOG_TAG, "Image onDownloadSuccess");
                            handler.post(()-> {
                                // The mapper receives the downloaded drawables along with the
                                // loader and native ad, and the returned callback is stored for
                                // the native events below.
                                mediationNativeAdCallback = mediationAdLoadCallback.onSuccess(new VponUnifiedNativeAdMapper(context.get(), vponNativeAdLoader, vponNativeAd, nativeImage));
                            });
                        }
                    });

                    // Starts the download asynchronously, so onNativeAdLoaded returns before
                    // either download callback runs.
                    downloadImagesTask.execute(nativeImage);
                }
            })
            .withAdListener(new VponAdListener() {
                @Override
                public void onAdClicked() {
                    handler.post(() -> {
                        if (mediationNativeAdCallback != null) {
                            mediationNativeAdCallback.reportAdClicked();
                        }
                    });
                }

                @Override
                public void onAdClosed() {
                    handler.post(() -> {
                        if (mediationNativeAdCallback != null) {
                            mediationNativeAdCallback.onAdClosed();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    handler.post(() -> {
                        handler.post(()-> {
                            AdError error = new AdError(mapVponErrorCodeToAdMopErrorCode(errorCode), "onAdFailedToLoad", VPON_SDK_ERROR_DOMAIN);
                            mediationAdLoadCallback.onFailure(error);
                        });
                    });
                }

                @Override
                public void onAdImpression() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediationNativeAdCallback != null) {
                                mediationNativeAdCallback.reportAdImpression();
                            }
                        }
                    });
                }

                @Override
                public void onAdLeftApplication() {
                    handler.post(() -> {
                        if (mediationNativeAdCallback != null) {
                            mediationNativeAdCallback.onAdLeftApplication();
                        }
                    });
                }

                @Override
                public void onAdOpened() {
                    handler.post(() -> {
                        if (mediationNativeAdCallback != null) {
                            mediationNativeAdCallback.onAdOpened();
                        }
                    });
                }
            }).build();

        // The request is built only after the loader exists, and the version check inside it can
        // throw here, before loadAd is called.
        vponAdRequest = getVponAdRequestByMediationAdRequest(mediationNativeAdConfiguration, context.get(), mediationNativeAdConfiguration.getMediationExtras(), licenseKey);
        vponNativeAdLoader.loadAd(vponAdRequest);
    }

    /**
     * Displays the stored interstitial only while one is loaded and not yet shown; otherwise the
     * call does nothing. The context argument is not used.
     */
    @Override
    public void showAd(@NonNull Context context) {
        Log.d(LOG_TAG, "IS onAdLoaded showAd");
        if (this.interstitialAd != null) {
            this.interstitialAd.show();
        }
    }

    /**
     * Gets the Vpon SDK version.
     *
     * @return Vpon SDK version
     */
    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        // Splits the SDK version string on dots and parses the first three parts; unlike
        // checkVersionValidation, no leading character is dropped first.
        String[] versionStrings = VponAdRequest.VERSION.split("\\.");
        // Fewer than three parts returns 0.0.0 after logging, while a non-numeric part throws
        // NumberFormatException from the parse lines.
        if (versionStrings.length >= 3) {
            int major = Integer.parseInt(versionStrings[0]);
            int minor = Integer.parseInt(versionStrings[1]);
            int bugfixVersion = Integer.parseInt(versionStrings[2]);
            return new VersionInfo(major, minor, bugfixVersion);
        }
        Log.d(LOG_TAG, "getSDKVersionInfo format error.");
        return new VersionInfo(0, 0, 0);
    }

    /**
     * Gets the Vpon Adapter version.
     *
     * @return Vpon Adapter version
     */
    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        // With ADAPTER_VERSION "2.3.0" this splits into "2", "3" and "0", giving VersionInfo(2, 3,
        // 0).
        String[] versionStrings = PelvarixAdapter.ADAPTER_VERSION.split("\\.");
        if (versionStrings.length >= 3) {
            int major = Integer.parseInt(versionStrings[0]);
            int minor = Integer.parseInt(versionStrings[1]);
            int bugfixVersion = Integer.parseInt(versionStrings[2]);
            return new VersionInfo(major, minor, bugfixVersion);
        }
        Log.d(LOG_TAG, "getVersionInfo format error.");
        return new VersionInfo(0, 0, 0);
    }

    /**
     * Compares the SDK error code with four known SDK codes in turn and returns the matching
     * mediation code; NO_FILL, for example, yields 9.
     */
    private int mapVponErrorCodeToAdMopErrorCode(int vponErrorCode) {
        if (vponErrorCode == VponAdRequest.VponErrorCode.NO_FILL.getErrorCode()) {
            return 9;
        } else if (vponErrorCode == VponAdRequest.VponErrorCode.NETWORK_ERROR.getErrorCode()) {
            return 2;
        } else if (vponErrorCode == VponAdRequest.VponErrorCode.INTERNAL_ERROR.getErrorCode()) {
            return 0;
        } else if (vponErrorCode == VponAdRequest.VponErrorCode.INVALID_REQUEST.getErrorCode()) {
            return 1;
        }

        // Codes matching none of the four known errors yield 0, the same value as INTERNAL_ERROR.
        return 0;
    }

}
