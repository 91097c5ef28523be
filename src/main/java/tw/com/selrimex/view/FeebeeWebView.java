/*
 * A WebView that installs its own clients at construction, except in the layout preview. Page
 * start, finish and error events drive an optional progress indicator and swipe-refresh spinner,
 * and received titles go to an optional title TextView. Links the page navigates to are routed
 * through handleUrl, which loads http(s) pages here and hands other schemes to outside activities.
 * The optional views are attached through setters and null-checked at each use. loadUrl drops
 * invalid URLs and, for URLs that DeviceIds.isSiteUrl accepts, writes the appu cookie before
 * loading.
 */
package tw.com.selrimex.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import tw.com.selrimex.R;

import unnamed.AccountUtils;
import unnamed.DeviceIds;
import unnamed.DimensionUtils;
import unnamed.HidingScrollListener;
import unnamed.Logger;
import unnamed.TimeFormatUtil;

public class FeebeeWebView extends WebView {
    private static final String TAG = Logger.tagFor(FeebeeWebView.class);
    private TextView textViewTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearProgressIndicator linearProgressIndicator;

    public FeebeeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // isInEditMode is true in the layout preview, where settings and clients are not
        // installed.
        if (!isInEditMode()) {
            setupWebClients();
        }
    }

    // Sets an empty appu cookie, used when no user value is available
    public static void setAppuCookie(CookieManager cookieManager, String url) {
        String cookieString = "appu=";
        cookieString += ";domain=.shop.example";
        // The cookie carries no expires attribute, so it is kept as a session cookie.
        cookieManager.setCookie(url, cookieString);
    }

    // Opens app links, mail, phone and unknown schemes outside; http(s) pages load in the view
    public static void handleUrl(WebView webView, String url) {
        Context context = webView.getContext();

        // Intent URIs are parsed into intents. A parse failure or a missing matching activity
        // lands in the catch below.
        if (url.startsWith("intent://")) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Web content may only open browsable activities, never a component it names
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // intent is still null if parsing itself failed. A fallback is therefore only
                // possible when the URI parsed but starting it failed, and it is loaded here only
                // if it is an http or https URL.
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("browser_fallback_url"))) {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (URLUtil.isHttpsUrl(fallbackUrl) || URLUtil.isHttpUrl(fallbackUrl)) {
                        webView.loadUrl(fallbackUrl);
                    }
                }
            }
        } else if (url.contains(context.getString(R.string.af_onelink_domain)) ||
                url.contains(context.getString(R.string.af_onelink_custom_domain))) {
            // These checks come before the generic http(s) branch, so a matching https link opens
            // in an outside activity instead of loading inside the view.
            startOutside(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), url);
        } else if (url.startsWith("https://m.me/")) {
            startOutside(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), url);
        } else if (url.startsWith("mailto:")) {
            // ACTION_SENDTO with a mailto URI opens a mail composer, and ACTION_DIAL with a tel
            // URI fills the dialer without placing a call.
            startOutside(context, new Intent(Intent.ACTION_SENDTO, Uri.parse(url)), url);
        } else if (url.startsWith("tel:")) {
            startOutside(context, new Intent(Intent.ACTION_DIAL, Uri.parse(url)), url);
        } else if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
            webView.loadUrl(url);
        } else {
            // Any remaining scheme, such as a custom app scheme, is offered to the system, and
            // startOutside only logs it if nothing handles it.
            startOutside(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), url);
        }
    }

    // With no activity to handle the intent, the URL is only logged.
    private static void startOutside(Context context, Intent intent, String url) {
        // Only ActivityNotFoundException is caught; other failures from startActivity propagate to
        // the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "Activity not found: %s", url);
        }
    }

    private void setupWebClients() {
        DimensionUtils.applyWebViewSettings(this);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Re-posting form data is accepted automatically; the resend message proceeds
                // without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (linearProgressIndicator != null) {
                    linearProgressIndicator.setVisibility(GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (linearProgressIndicator != null) {
                    // The bar is reset to 0 before it is shown, so the previous page's progress is
                    // not briefly displayed.
                    linearProgressIndicator.setProgressCompat(0, false);
                    linearProgressIndicator.setVisibility(VISIBLE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (linearProgressIndicator != null) {
                    linearProgressIndicator.setVisibility(GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FeebeeWebView.handleUrl(view, url);
                // Returning true means the view never navigates on its own and handleUrl decides.
                // For http(s) it calls loadUrl on this view, so the override below applies its
                // validity check and cookie step to in-page navigation too.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (linearProgressIndicator != null) {
                    linearProgressIndicator.setVisibility(GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Subresource failures, such as images or scripts, still stop the indicators, but
                // only a main-frame failure shows the error toast.
                if (request.isForMainFrame()) {
                    Toast.makeText(view.getContext().getApplicationContext(), R.string.webview_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.d(TAG, "Console Message: %s", consoleMessage.message());
                // Returning true marks the message as handled, so it goes only to the app's debug
                // log.
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A window opened by the page gets a separate WebView that is handed back through
                // the transport and is not added to any layout here. Its client sends URLs it is
                // asked to load to an outside activity.
                WebView newWindow = new WebView(view.getContext());
                newWindow.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        startOutside(view.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)), url);
                        return true;
                    }
                });

                // The new view must be set on the transport taken from resultMsg and the message
                // sent back to the engine. Without that, the window request is not completed.
                WebViewTransport transport = (WebViewTransport) resultMsg.obj;
                transport.setWebView(newWindow);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (linearProgressIndicator != null && linearProgressIndicator.getVisibility() == VISIBLE) {
                    // Updates apply only while the bar is visible, which is from onPageStarted on.
                    // A value of 100 is left alone because onPageFinished hides the bar.
                    if (newProgress < 100) {
                        linearProgressIndicator.setProgressCompat(newProgress, false);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (textViewTitle != null) {
                    textViewTitle.setText(title);
                }
            }
        });
    }

    public void setHidingScrollListener(HidingScrollListener hidingScrollListener) {
    }

    /**
     * These setters may be called at any time; each callback reads the current field and skips it
     * when null.
     */
    public void setLinearProgressIndicator(LinearProgressIndicator linearProgressIndicator) {
        this.linearProgressIndicator = linearProgressIndicator;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setTextViewTitle(TextView textViewTitle) {
        this.textViewTitle = textViewTitle;
    }

    /**
     * Drops the title and refresh references, after which the callbacks stop updating those two
     * views.
     */
    public void clearViews() {
        this.textViewTitle = null;
        this.swipeRefreshLayout = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void loadUrl(String url) {
        // URLUtil.isValidUrl returns false for null, empty and unrecognized-scheme strings, so
        // such input is logged and nothing loads.
        if (!URLUtil.isValidUrl(url)) {
            Logger.w(TAG, "Url error");
            return;
        }

        // URLs outside the site skip the cookie step and load as they are.
        if (!DeviceIds.isSiteUrl(url)) {
            super.loadUrl(url);
            return;
        }

        // The expiry string is computed before the token check but used only in the authenticated
        // cookie.
        String expireDateString = TimeFormatUtil.formatRfc1123Offset(7);

        // Pages of the site get the appu cookie before loading
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String authToken = AccountUtils.getAuthToken(getContext());
        // Logged-in users get their auth token as the appu value with an expiry. Otherwise
        // setAppuCookie writes an empty appu cookie without one.
        if (authToken != null) {
            String cookieString = String.format("appu=%s;domain=.shop.example;expires=%s", authToken, expireDateString);
            cookieManager.setCookie("https://shop.example", cookieString);
        } else {
            FeebeeWebView.setAppuCookie(cookieManager, "https://shop.example");
        }
        // flush writes the cookie store to persistent storage right away. The cookie is set before
        // super.loadUrl, so the first request to the site already carries it.
        cookieManager.flush();

        Logger.d(TAG, "Load url: %s", url);
        super.loadUrl(url);
    }
}
