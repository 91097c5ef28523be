/*
 * Shows one web page in a WebView whose address comes from the launching intent, with
 * pull-to-refresh, a share button, a title fed by the page title and back navigation through the
 * page history. onCreate inflates the binding, registers the back callback, reads the address into
 * mUrl and then wires the views. setupViews needs mUrl to be set already, because it loads the
 * page at its end and the refresh and share actions reuse it. The swipe spinner is driven by the
 * WebViewClient callbacks rather than by the refresh gesture itself.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;
import tw.com.selrimex.view.FeebeeWebView;

import androidx.activity.OnBackPressedCallback;
import unnamed.ActivityWebViewBinding;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.DimensionUtils;
import unnamed.IntentLauncher;
import unnamed.Logger;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = Logger.makeLogTag(WebViewActivity.class);
    private ActivityWebViewBinding binding;
    /**
     * Set once from the intent extra, and null if that extra is absent.
     */
    private String mUrl;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        // Back walks the WebView history first and finishes the activity only when no earlier page
        // remains.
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
        readUrlExtra();
        setupViews();
    }

    private void readUrlExtra() {
        mUrl = getIntent().getStringExtra("mUrl");
    }

    private void setupViews() {
        // Pull-to-refresh loads the original mUrl, so after following links it returns to the
        // starting page instead of reloading the current one.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.webView.loadUrl(mUrl);
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through the same dispatcher callback as the system back key.
                onBackPressed();
            }
        });
        binding.toolbarDivider.setVisibility(View.GONE);
        findViewById(R.id.imageButton_web_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().logEvent("share", "shared url", mUrl);
                IntentLauncher.createShareIntent(context, mUrl, false);
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                binding.titleText.setText(title);
            }
        });

        binding.webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.swipeRefresh.setRefreshing(false);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any load, link navigations included, shows the spinner; onPageFinished and both
                // error callbacks clear it.
                binding.swipeRefresh.setRefreshing(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                binding.swipeRefresh.setRefreshing(false);
            }

            // Every navigation is handed to FeebeeWebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FeebeeWebView.handleUrl(view, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                binding.swipeRefresh.setRefreshing(false);
                // Only main-frame failures raise a toast, so failed images or scripts inside the
                // page stay silent; the application context keeps the toast from holding the
                // activity.
                if (request.isForMainFrame()) {
                    Toast.makeText(view.getContext().getApplicationContext(), R.string.webview_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // WebView settings are applied before the first load.
        DimensionUtils.setupWebView(binding.webView);
        binding.webView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the WebView must not be used after that
        // call.
        binding.webView.removeAllViews();
        binding.webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
        Analytics.getInstance().logScreen(getClass(), "webview");
    }
}
