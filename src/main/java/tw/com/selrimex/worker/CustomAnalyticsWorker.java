/*
 * Sends one Google Analytics hit per run by posting form-encoded Measurement Protocol parameters
 * to the collect endpoint. doWork reads the work input: a non-empty "screen" produces a pageview,
 * and otherwise category, action and label become an event. Both paths start from buildBaseParams,
 * which adds the shared client, app and device fields. They then append their hit-type fields and
 * execute the request synchronously through the shared ApiClient's OkHttp client.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.selrimex.R;

import unnamed.ApiClient;
import unnamed.ClientIdUtils;
import unnamed.LogUtils;

@Deprecated
public class CustomAnalyticsWorker extends Worker {

    private static final String TAG = LogUtils.getTag(CustomAnalyticsWorker.class);

    /**
     * Filled on the first buildBaseParams call and then reused by every later run in the same
     * process.
     */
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
            // A screen value takes priority: when it is present, any category, action or label in
            // the input is ignored.
            if (TextUtils.isEmpty(screen)) {
                sendEvent(getApplicationContext(), category, action, label);
            } else {
                sendPageView(getApplicationContext(), screen);
            }
        } catch (Exception e) {
            // Analytics failures are ignored.
        }

        // Success is returned even after a failed send, so WorkManager never retries a lost hit.
        return Result.success();
    }

    private static FormBody.Builder buildBaseParams(Context context) {
        FormBody.Builder builder = new FormBody.Builder();
        // Version.
        builder.add("v", "1");

        // GA Account ID.
        builder.add("tid", "UA-XXXXXXXXX-X");
        // Client ID.
        builder.add("cid", ClientIdUtils.getClientId(context));
        // Anonymized ip.
        builder.add("aip", "0");
        // App name
        builder.add("an", context.getString(R.string.app_name));
        // App id.
        builder.add("aid", context.getPackageName());
        // App version.
        builder.add("av", "v3.18.1_g_2017071321");
        // User language
        builder.add("ul", Locale.getDefault().toString());
        // encoding.
        builder.add("de", "UTF-8");
        // App version custom dimension.
        builder.add("cd1", "v3.18.1_g_2017071321");
        // User agent.
        if (userAgent == null) {
            userAgent = System.getProperty("http.agent");
            // Covers a null or empty http.agent property; the fallback is stored as well, so the
            // property is not read again.
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = "unknow";
            }
        }
        builder.add("ua", userAgent);
        return builder;
    }

    private static void sendEvent(Context context, String ec, String ea, String el) throws IOException {

        FormBody.Builder builder = buildBaseParams(context);

        builder.add("t", "event");
        builder.add("ec", ec);
        builder.add("ea", ea);
        builder.add("el", el);

        Request request = new Request.Builder()
                .url("https://www.google-analytics.com/collect")
                .post(builder.build())
                .build();
        // Executes synchronously on the worker's background thread; an IOException propagates to
        // doWork, where it is swallowed.
        Response response = FirebasePerfOkHttpClient.execute(ApiClient.getInstance().getClient().newCall(request));

        if (response != null) {
            // Closing releases the response and its connection; the body is never read, so the
            // server's reply has no effect.
            response.close();
        }
    }

    private static void sendPageView(Context context, String api) throws IOException {
        FormBody.Builder builder = buildBaseParams(context);

        builder.add("t", "pageview");
        // The screen name from the work input is sent as the document path.
        builder.add("dp", api);

        Request request = new Request.Builder()
                .url("https://www.google-analytics.com/collect")
                .post(builder.build())
                .build();
        Response response = FirebasePerfOkHttpClient.execute(ApiClient.getInstance().getClient().newCall(request));

        if (response != null) {
            response.close();
        }
    }
}
