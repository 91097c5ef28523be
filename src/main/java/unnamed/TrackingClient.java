/*
 * Sends fire-and-forget GET requests to tracking URLs and logs the outcome. fireTrackingUrls posts
 * a runnable to the main thread that builds one request per URL with newGetRequest. It hands each
 * request to TaskExecutor with an HttpRequestTask, whose callback logs success only for a 200
 * response with a non-null body. newGetRequest fills a shared, synchronized user-agent cache from
 * a WebView on first use. newHttpClient separately builds an AndroidHttpClient with 10-second
 * timeouts and redirects on.
 */
package unnamed;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Arrays;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class TrackingClient {

    private static String userAgent;

    public static HttpGet newGetRequest(String url, Context context) {
        HttpGet request = new HttpGet(url);

        // The WebView is built only while nothing is cached and a context is given. If creating it
        // throws, the fixed fallback string is cached instead, so later calls skip this block
        // either way.
        if (TrackingClient.getUserAgent() == null && context != null) {
            try {
                WebView webView = new WebView(context);
                WebSettings webSettings = webView.getSettings();
                TrackingClient.setUserAgent(webSettings.getUserAgentString());
            } catch (Exception e) {
                TrackingClient.setUserAgent("libcurl-ucX/1.0");
            }
        }
        String ua = TrackingClient.getUserAgent();
        // With no context and nothing cached, the agent stays null and the request goes out
        // without a User-Agent header.
        if (ua != null) {
            request.addHeader(RequestHeader.USER_AGENT.getKey(), ua);
        }

        return request;
    }

    public static synchronized void setUserAgent(String ua) {
        TrackingClient.userAgent = ua;
    }

    public static synchronized String getUserAgent() {
        return TrackingClient.userAgent;
    }

    public static void fireTrackingUrls(final Iterable<String> urls, Context context) {
        if (urls == null || context == null) return;

        // The runnable keeps the application context rather than the one passed in.
        final Context appContext = context.getApplicationContext();
        final HttpRequestTask.Callback callback = new HttpRequestTask.Callback() {

            @Override
            public void onResponse(String socketAddress, HttpResponse response) {

                if (response == null || response.getStatusCode() != 200) {
                    AdLog.log("Failed to hit tracking endpoint.");
                    return;
                }

                String content = ResponseUtils.body(response);
                if (content == null) {
                    AdLog.log("Failed to hit tracking endpoint.");
                } else {
                    AdLog.log("Successfully hit tracking endpoint.");
                }
            }

        };

        Runnable fireRequestsRunnable = new Runnable() {

            @Override
            public void run() {
                for (String url : urls) {
                    // Each URL has its own try, so a URL that makes request building throw, such
                    // as a malformed one, is logged and the loop goes on.
                    try {
                        HttpGet request = TrackingClient.newGetRequest(url, appContext);

                        TaskExecutor.execute(new HttpRequestTask(callback), new HttpUriRequest[]{request});
                    } catch (Exception e) {
                        AdLog.log("Failed to hit tracking endpoint");
                    }
                }
            }

        };

        new Handler(Looper.getMainLooper()).post(fireRequestsRunnable);
    }

    public static AndroidHttpClient newHttpClient() {
        AndroidHttpClient client =
                AndroidHttpClient.newInstance(Platform.userAgent());
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(
                httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        HttpClientParams.setRedirecting(httpParams, true);
        return client;
    }

    public static void fireTrackingUrl(String url, Context context) {
        fireTrackingUrls(Arrays.asList(url), context);
    }
}
