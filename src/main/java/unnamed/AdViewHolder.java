/*
 * Builds a RecyclerView row that shows search ads. A WebView loads an ad page for a query, and a
 * Google Mobile Ads medium-rectangle banner is appended after the row's existing children in its
 * LinearLayout root. Link taps inside the WebView are logged as an analytics event and opened in
 * an external ACTION_VIEW activity instead of inside the WebView. The banner starts hidden; its
 * listener shows it only after a load succeeds and hides it again on failure. loadSearchAds drives
 * both parts: it loads the page at once and requests the banner 200 ms later on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = Logger.tagFor(AdViewHolder.class);
    private Context context;
    private Handler handler;
    private AdView adView;
    private AfsBinding webHolder;

    public AdViewHolder(AfsBinding webHolder, String adUnitId) {
        super(webHolder.getRoot());
        // The Handler is bound to the main looper, so the delayed banner request in loadAdDelayed
        // runs on the UI thread whichever thread calls loadSearchAds.
        this.handler = new Handler(Looper.getMainLooper());
        this.webHolder = webHolder;
        this.context = itemView.getContext();
        DimensionUtils.setupWebView(this.webHolder.webView);
        this.webHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Bundle params = new Bundle(0);
                Analytics.getInstance().logEvent("conv_afs", params);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(request.getUrl());
                view.getContext().startActivity(browserIntent);
                // Returning true stops the WebView from navigating itself, so every tapped link
                // leaves the row and opens in another activity.
                return true;
            }
        });
        // 5 dp converted to pixels for the current screen density and used as the banner's bottom
        // margin.
        int margin = DimensionUtils.dpToPx(context, 5);

        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The banner stays GONE until onAdLoaded, so an empty or failed slot takes no space in the
        // row.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Logger.log(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                Logger.log(TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Logger.log(TAG, "onAdFailedToLoad: %s", adError.getMessage());
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                Logger.log(TAG, "onAdLoaded");
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                Logger.log(TAG, "onAdOpened");
            }
        });

        // The banner is wrap-content, centred, with only a bottom margin. The root is cast to
        // LinearLayout, so the binding's root must be one or construction throws
        // ClassCastException.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, margin);
        ((LinearLayout) itemView).addView(adView, params);
    }

    /**
     * Each call posts its own fresh AdRequest 200 ms later on the main thread; the adView
     * parameter receives the request.
     */
    private void loadAdDelayed(final AdView adView) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }, 200);
    }

    public void loadSearchAds(String query) {
        // The query is URL-encoded before it goes into the q parameter, and the number of ads
        // asked for is fixed at 3.
        String afsUrl = String.format("https://pricecompare.example/app_afs?q=%s&channel=%s&style_id=%s&number_ads=%s",
                UrlEncoder.encode(query), "YOUR_AFS_CHANNEL_ID", "YOUR_AFS_STYLE_ID", 3);
        webHolder.webView.loadUrl(afsUrl);

        loadAdDelayed(adView);
    }
}
