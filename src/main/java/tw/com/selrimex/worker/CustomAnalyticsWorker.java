package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.Locale;

import tw.com.selrimex.R;

import unnamed.C90;
import unnamed.ClientIdUtils;
import unnamed.HttpClientProvider;
import unnamed.Hy;
import unnamed.LogUtils;
import unnamed.na0;

/**
 * Sends one hit, either a pageview or an event, to the Google Analytics collect endpoint. Each hit
 * carries the shared base parameters.
 */
@Deprecated
public class CustomAnalyticsWorker extends Worker {

    private static final String TAG = LogUtils.getTag(CustomAnalyticsWorker.class);

    private static String userAgent = null;

    public CustomAnalyticsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        String screen = getInputData().getString("screen");
        String category = getInputData().getString("category");
        String action = getInputData().getString("action");
        String label = getInputData().getString("label");

        try {
            // A non-empty screen always wins. In that case category, action and label are ignored.
            if (TextUtils.isEmpty(screen)) {
                sendEvent(getApplicationContext(), category, action, label);
            } else {
                sendPageView(getApplicationContext(), screen);
            }
        } catch (Exception e) {
            // Analytics failures are ignored.
        }

        // Returned on both paths, so whether sending threw never changes the worker's result.
        return Result.c();
    }

    private static Hy.a buildBaseParams(Context context) {
        Hy.a builder = new Hy.a();
        // Version.
        builder.a("v", "1");

        // GA Account ID.
        builder.a("tid", "UA-XXXXXXXXX-X");
        // Client ID.
        builder.a("cid", ClientIdUtils.getClientId(context));
        // Anonymized ip.
        builder.a("aip", "0");
        // App name
        builder.a("an", context.getString(R.string.app_name));
        // App id.
        builder.a("aid", context.getPackageName());
        // App version.
        builder.a("av", "v3.18.1_g_2017071321");
        // User language
        builder.a("ul", Locale.getDefault().toString());
        // encoding.
        builder.a("de", "UTF-8");
        // App version custom dimension.
        builder.a("cd1", "v3.18.1_g_2017071321");
        // User agent.
        if (userAgent == null) {
            // Cached in a static field, so the property is read once per process and shared by
            // later runs.
            userAgent = System.getProperty("http.agent");
            if (TextUtils.isEmpty(userAgent)) {
                // Fallback when the property is missing or empty, so the ua parameter always has a
                // value.
                userAgent = "unknow";
            }
        }
        builder.a("ua", userAgent);
        return builder;
    }

    private static void sendEvent(Context context, String ec, String ea, String el) throws IOException {

        Hy.a builder = buildBaseParams(context);

        builder.a("t", "event");
        builder.a("ec", ec);
        builder.a("ea", ea);
        builder.a("el", el);

        C90 request = new C90.a()
                .l("https://www.google-analytics.com/collect")
                .h(builder.c())
                .b();
        // The response is only closed to release the connection. Its status and body are never
        // read.
        na0 response = FirebasePerfOkHttpClient.execute(HttpClientProvider.getInstance().getClient().a(request));

        if (response != null) {
            response.close();
        }
    }

    private static void sendPageView(Context context, String api) throws IOException {
        Hy.a builder = buildBaseParams(context);

        builder.a("t", "pageview");
        // The screen input data is sent as the page path.
        builder.a("dp", api);

        C90 request = new C90.a()
                .l("https://www.google-analytics.com/collect")
                .h(builder.c())
                .b();
        na0 response = FirebasePerfOkHttpClient.execute(HttpClientProvider.getInstance().getClient().a(request));

        if (response != null) {
            response.close();
        }
    }
}
