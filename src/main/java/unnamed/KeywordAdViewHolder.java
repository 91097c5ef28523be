package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.data.search.KeywordAdData;

/**
 * The keyword ad row of the search results (view type 9): the ad block named by the item is shown
 * in a web view, and a tapped ad opens in the browser.
 */
public class KeywordAdViewHolder extends RecyclerView.ViewHolder {
    private final KeywordAdBinding binding;
    private KeywordAdData data;

    public KeywordAdViewHolder(KeywordAdBinding binding, final String action) {
        super(binding.getRoot());
        this.binding = binding;
        DimensionUtils.setupWebView(binding.webView);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Analytics.getInstance().sendEvent("keyword_ad", action == null ? "click" : action, data == null ? null : data.query);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                view.getContext().startActivity(browserIntent);
                return true;
            }
        });
    }

    /**
     * Loads the ad block for the item's query, style and number of ads; an item without an ad url
     * shows nothing.
     */
    public void bind(KeywordAdData keywordAdData) {
        data = keywordAdData;
        if (TextUtils.isEmpty(data.adUrl)) {
            binding.webView.loadUrl("about:blank");
            return;
        }
        Uri.Builder url = Uri.parse(data.adUrl).buildUpon();
        if (data.query != null) {
            url.appendQueryParameter("q", data.query);
        }
        if (data.channel != null) {
            url.appendQueryParameter("channel", data.channel);
        }
        if (data.styleId != null) {
            url.appendQueryParameter("style_id", data.styleId);
        }
        url.appendQueryParameter("number_ads", String.valueOf(data.numberAds));
        binding.webView.loadUrl(url.build().toString());
    }
}
