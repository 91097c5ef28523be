/*
 * Hosts a web page with a JavaScript bridge exposed as "FeebeeJS" and can overlay a bottom banner
 * ad with a delayed close label. onCreate builds the views and shows the banner when both the
 * intent flag and a remote switch allow it. It then loads the "url" extra; for reward-ad pages it
 * first resolves the advertising id on a worker thread. The bridge can request a banner at any
 * time through admobListener, and every banner path goes through setupBannerAd, which first tears
 * down any existing banner via removeBannerAd. adView, closeBannerView and the main-looper handler
 * are shared by these paths and released in onDestroy.
 */
package tw.com.selrimex.gui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import tw.com.selrimex.R;

import androidx.activity.OnBackPressedCallback;
import unnamed.ActivityWebViewFeebeeBinding;
import unnamed.Analytics;
import androidx.appcompat.app.AlertDialog;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.FeatureFlags;
import unnamed.FeebeeJsBridge;
import unnamed.Logger;
import unnamed.RemoteConfigManager;

public class WebViewFeebeeActivity extends BaseActivity {

    private static final String TAG = Logger.makeLogTag(WebViewFeebeeActivity.class);
    private ActivityWebViewFeebeeBinding binding;
    /**
     * Bridge instance registered with the page as FeebeeJS; it also carries admobListener.
     */
    private FeebeeJsBridge webView;
    private Context context;
    private AdView adView;
    private TextView closeBannerView;
    /**
     * Main-looper handler for UI work posted from the ad-id thread and for the delayed banner
     * tasks; removeBannerAd and onDestroy cancel everything queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lets page script request a banner through the bridge, and each request replaces any banner
     * already shown.
     */
    private FeebeeJsBridge.AdmobListener admobListener = new FeebeeJsBridge.AdmobListener() {
        @Override
        public void onShowBanner() {
            setupBannerAd();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivityWebViewFeebeeBinding.inflate(getLayoutInflater());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    finish();
                }
            }
        });
        setContentView(binding.getRoot());
        setupViews();
        // Both the intent flag, which defaults to false, and the remote-config switch must be
        // true.
        if (getIntent().getBooleanExtra("is_banner", false) && RemoteConfigManager.getInstance().getBoolean("switch_lottery_banner")) {
            setupBannerAd();
        }
        String url = getIntent().getStringExtra("url");
        // Reward-ad pages get the advertising id appended as "did"
        if (url != null && url.startsWith("https://shopwise.example/event/reward_ad")) {
            // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on a new
            // thread. The chosen URL is posted back through the handler, because WebView methods
            // must be called on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        String loadUrl;
                        // An empty or null id leaves the URL unchanged; otherwise a query
                        // parameter is appended, so a URL ending in "?a=1" becomes
                        // "?a=1&did=<id>".
                        if (TextUtils.isEmpty(info.getId())) {
                            loadUrl = url;
                        } else {
                            String gid = info.getId();
                            loadUrl = Uri.parse(url).buildUpon().appendQueryParameter("did", gid).build().toString();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.webView.loadUrl(loadUrl);
                            }
                        });
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.webView.loadUrl(url);
                            }
                        });
                    }
                }
            }).start();
        } else {
            binding.webView.loadUrl(url);
        }
    }

    private void setupViews() {
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close removes the banner and cancels its pending tasks before ending the
                // activity.
                removeBannerAd();
                finish();
            }
        });
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Banner removal runs 150 ms later while the reload starts at once; removeBannerAd
                // also cancels every other task queued on the handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeBannerAd();
                    }
                }, 150);
                binding.webView.reload();
            }
        });
        // The custom WebView receives the title view, progress bar and refresh layout so it can
        // update them itself.
        binding.webView.setTextViewTitle(binding.title);
        binding.webView.setLinearProgressIndicator(binding.progressIndicator);
        binding.webView.setSwipeRefreshLayout(binding.swipeRefresh);
        webView = new FeebeeJsBridge(this, binding.webView);
        webView.setOnAdmobListener(admobListener);
        // Page JavaScript can reach the bridge as window.FeebeeJS.
        binding.webView.addJavascriptInterface(webView, "FeebeeJS");
        // Only when FeatureFlags.isDebug() is true, tapping the title shows the current page URL
        // in a dialog.
        if (FeatureFlags.isDebug()) {
            binding.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(context)
                            .setTitle("Load URL")
                            .setMessage(binding.webView.getUrl())
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });
        }
    }

    private void setupBannerAd() {
        // Clearing first keeps at most one banner and one close label at a time, and cancels a
        // close-label reveal still pending from an earlier banner.
        removeBannerAd();
        // Prepares the page WebView for ad content by enabling third-party cookies, requiring a
        // gesture for media playback, allowing multiple windows and registering the view with the
        // Mobile Ads SDK.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);

        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        binding.webView.getSettings().setSupportMultipleWindows(true);
        MobileAds.registerWebView(binding.webView);

        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        // Converts pixels to dp. For example, 1080x2340 px at density 3 gives 360 dp wide and 780
        // dp tall, which takes the 250 dp branch, while 1080x1920 px at density 3 gives 640 dp and
        // uses the remote height.
        float widthDpi = widthPixels / density;
        int heightD = (int) (heightPixels / density);
        // Tall screens get a 250dp banner, others the remotely configured height
        int adSizeHeight = heightD >= 680 ? 250 : (int) RemoteConfigManager.getInstance().getLong("lottery_banner_height");
        // The inline adaptive size spans the full screen width in dp, with adSizeHeight as its
        // maximum height.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize((int) widthDpi, adSizeHeight);
        adView = new AdView(context);
        adView.setId(View.generateViewId());
        adView.setAdUnitId(RemoteConfigManager.getInstance().getString("unit_id_lottery_banner"));
        adView.setAdSize(adSize);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            // The close label appears 3000 ms after an impression, but only while the banner still
            // exists; removeBannerAd cancels the delayed task and nulls the field.
            @Override
            public void onAdImpression() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (closeBannerView != null) {
                            closeBannerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 3000);
            }
        });
        adView.setId(View.generateViewId());
        // The banner sits at the bottom centre of the root layout, over the page.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        binding.getRoot().addView(adView, params);

        // The close label starts hidden, spans the width directly above the banner through ABOVE
        // on the adView id, and tapping it removes both views.
        closeBannerView = new TextView(context);
        closeBannerView.setVisibility(View.GONE);
        closeBannerView.setText(R.string.webview_close_banner);
        // The dimension resource is already in pixels, so COMPLEX_UNIT_PX prevents scaling it
        // twice; the padding below is also in raw pixels.
        closeBannerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_h4));
        closeBannerView.setGravity(Gravity.RIGHT);
        closeBannerView.setTextColor(ContextCompat.getColor(context, R.color.white));
        closeBannerView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_1));
        closeBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeBannerAd();
            }
        });
        closeBannerView.setPadding(10, 5, 10, 5);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ABOVE, adView.getId());

        binding.getRoot().addView(closeBannerView, params2);

        // The ad request is sent only after both views are attached.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void removeBannerAd() {
        // Cancels every runnable queued on the shared handler, not only the banner ones.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            // Each view is detached and its field nulled, so a second call, or a call with no
            // banner, does nothing more.
            binding.getRoot().removeView(adView);
            adView.destroy();
            adView = null;
        }
        if (closeBannerView != null) {
            binding.getRoot().removeView(closeBannerView);
            closeBannerView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 10 with RESULT_OK. An analytics event is sent only when
        // "category" is non-empty, and the returned "url" loads in this WebView; the OK result is
        // passed on to this activity's caller even when data is null.
        if (requestCode == 10 && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("category"))) {
                    Analytics.getInstance().logEvent(data.getStringExtra("category"), data.getStringExtra("action"), data.getStringExtra("label"));
                }
                binding.webView.loadUrl(data.getStringExtra("url"));
            }
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler tasks are dropped before the views they touch are released, and the
        // WebView is cleared and destroyed last.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
        closeBannerView = null;
        binding.webView.clearViews();
        binding.webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed with the activity, and each resume also logs a screen
        // view.
        binding.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
        Analytics.getInstance().logScreen(getClass(), "shopwise webview");
    }
}
