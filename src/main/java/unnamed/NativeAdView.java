/*
 * Abstract LinearLayout that shows a native ad and reports it to Open Measurement. The
 * constructors start OmSdkManager. checkAdLoad stores the ad data and lets it bind this view.
 * setupOMConfiguration then builds a verification resource, session context and configuration,
 * creates and starts a native AdSession on this view, and sends loaded and impression events. The
 * session lives in the adSession field, which an activity-lifecycle callback finishes and clears
 * when an activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdView extends LinearLayout {

    private NativeAdData nativeAd;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The anonymous listener adds no behaviour; setupOMConfiguration checks isInitialized on
        // its own.
        OmSdkManager.init(context, new OmSdkManager.InitListener() {});
    }

    public void checkAdLoad(NativeAdData adData) {
        this.nativeAd = adData;
        // A null adData fails here with NullPointerException before any measurement is set up.
        nativeAd.bindView(this);
        setupOMConfiguration(adData);
    }

    /**
     * Package-visible and shared with the lifecycle callback, which finishes it and sets it to
     * null.
     */
    AdSessionFactory adSession;
    void setupOMConfiguration(NativeAdData nativeAd) {
        // Without initialization the ad is only logged as unmeasured; nothing here retries later.
        if (OmSdkManager.isInitialized()) {
            AdSessionType type = AdSessionType.NATIVE;
            List<VerificationResource> verificationResources = new ArrayList<>();
            try {
                String vendorKey = nativeAd.getVendorKey();
                String resourceUrl = nativeAd.getResourceUrl();
                String verificationParams = nativeAd.getVerificationParameters();

                // Both vendor key and resource URL are required; if either is null, no session is
                // created and nothing is logged.
                if (vendorKey != null && resourceUrl != null) {
                    VerificationResource resource;
                    // The parameters are optional and pick the overload: null verification
                    // parameters use forVendor.
                    if (verificationParams == null) {
                        // A malformed URL throws MalformedURLException, which the outer handler
                        // catches, so no session starts.
                        resource = VerificationResource.forVendor(vendorKey, new URL(resourceUrl));
                    } else {
                        resource = VerificationResource.forVendorWithParams(vendorKey, new URL(resourceUrl), verificationParams);
                    }

                    verificationResources.add(resource);
                    OmPartner omPartner = OmSdkManager.getPartner();
                    String appVersion = OmSdkManager.getAppVersion();
                    String customReferenceData = OmSdkManager.getCustomReferenceData();
                    // Combines the partner, app version, the single verification resource and
                    // custom reference data.
                    SessionContext sessionContext = SessionContext.create(omPartner, appVersion,
                            verificationResources, null, customReferenceData);
                AdSessionConfiguration adSessionConfiguration
                            = AdSessionConfiguration.create(CreativeType.NATIVE_DISPLAY,
                            ImpressionType.BEGIN_TO_RENDER,
                            type,
                            null,
                            false);

                adSession = AdSessionFactory.createNativeAdSession(adSessionConfiguration, sessionContext);

                adSession.start();
                adSession.registerAdView(this);

                    // Only an Activity or Application context yields the Application; any other
                    // context leaves it null, no callback is registered, and the session is not
                    // finished here.
                    Context context = getContext();
                    Application application = null;
                    if (context instanceof Activity) {
                        application = ((Activity) context).getApplication();
                    }
                    if (context instanceof Application) {
                        application = (Application) context;
                    }
                    if (application != null)
                        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            // Unregistering first makes the callback run once; it fires on the
                            // first activity destroyed in the app, not necessarily the one holding
                            // this view.
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            if (adSession != null) {
                                adSession.finish();
                                adSession = null;
                            } else {
                                AdLog.log("AdSession is null");
                            }
                        }
                    });

                   // Event errors are caught separately and printed; the session stays started and
                   // registered.
                   try {
                       AdEvents adEvents =  AdEvents.create(adSession);
                       adEvents.loaded();
                       adEvents.impressionOccurred();
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AdLog.log("OM not init yet!");
        }
    }

    public void clickAd() {
        // performClick runs this view's click listener, if one is set.
        performClick();
    }

    public void setImageView(View imageView) {

    }

    public void setIconView(View iconView) {

    }

    public void setTitleView(View titleView) {

    }

    public void setDescView(View descView) {

    }

    public void setCallToActionView(View callToActionView) {

    }

    public void setSponsoredByLabelView(View view) {

    }

    public void setSponsorView(View sponsorView) {

    }
}
