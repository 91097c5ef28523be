/*
 * Checks the two web activities through Robolectric's WebView shadow, which records the last URL
 * loaded. WebViewActivity takes its URL from the mUrl extra and WebViewFeebeeActivity from url;
 * the latter also registers a FeebeeJS JavaScript interface whose dismiss call ends the page with
 * RESULT_OK, and its WebViewClient handles tel: and mailto: links.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.R;
import unnamed.FeebeeJsBridge;
import unnamed.ViewModelTestSupport;

/** The web pages load the URL they are started with. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPagesTest extends ViewModelTestSupport {

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    @Test
    public void theWebViewPageLoadsItsUrl() {
        String url = server.getBaseUrl() + "/about";
        Activity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("mUrl", url)).setup().get();
        assertEquals(url, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void theShopPageLoadsItsUrlWithTheBridgeThatClosesIt() {
        String url = "https://shop.example/event/lottery";
        Activity activity = Robolectric.buildActivity(WebViewFeebeeActivity.class,
                new Intent(context, WebViewFeebeeActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(webView(activity)).getLastLoadedUrl());

        ((FeebeeJsBridge) shadowOf(webView(activity)).getJavascriptInterface("FeebeeJS")).dismiss();
        // The bridge is called directly, as page script would, and the activity must already be
        // finishing with no looper idle.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPhoneOrMailLinkWithNoAppToTakeItLeavesThePageAsItIs() {
        String url = "https://shop.example/event/lottery";
        Activity activity = Robolectric.buildActivity(WebViewFeebeeActivity.class,
                new Intent(context, WebViewFeebeeActivity.class).putExtra("url", url)).setup().get();
        // checkActivities(true) makes starting an intent no activity resolves throw; the client
        // must still report both links as handled and leave the page's last loaded URL unchanged.
        shadowOf(activity.getApplication()).checkActivities(true);
        WebView webView = webView(activity);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0212345678"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@shop.example"));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
