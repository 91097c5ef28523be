/*
 * Wraps one shared OkHttpClient behind a lazily created singleton and offers fire-and-forget GETs
 * plus form, JSON and multipart calls. Every request starts in buildRequest, which sets the
 * User-Agent and Channel headers and an optional Package header. Each request is then queued
 * through FirebasePerfOkHttpClient.enqueue, so callbacks run asynchronously. Interceptors can
 * rewrite hosts: a feature-flagged redirect to the development server, then an override from the
 * api.server system property. When debug features and caching are both on, a Chucker collector
 * also records the traffic.
 */
package unnamed;

import android.text.TextUtils;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.selrimex.App;

public class ApiClient {
    private static final String TAG = Logger.makeTag(ApiClient.class);

    private static final int READ_TIMEOUT = 20;

    /**
     * Matched exactly against HttpUrl.host() by the api.server interceptor, so a host not listed
     * here keeps its address.
     */
    private static final List<String> API_HOSTS = Arrays.asList("api.pricecompare.example", "api.shop.example",
            "dev-api.shop.example", "api.app.example", "api.acme.example", "one.shop.example");

    /**
     * Created on the first getInstance call and reused from then on.
     */
    private static ApiClient instance = null;

    private OkHttpClient client;
    private ChuckerCollector cache;

    private ApiClient(){
        setupClient();
    }

    /**
     * 產生Request.Builder
     * @param url 完整的URL
     * @param packageName 若不為空，會在header多帶入Package；User-Agent及Channel一律帶入
     * @return Request.Builder
     */
    private Request.Builder buildRequest(String url, String packageName) {
        Request.Builder builder = new Request.Builder();
        if(!TextUtils.isEmpty(packageName)) {
            builder.addHeader("Package", packageName);
        }
        builder.addHeader("User-Agent", getUserAgent());
        builder.addHeader("Channel", "google");
        builder.url(url);
        return builder;
    }

    /**
     * With no callback the call still runs. The response is closed so its connection and body are
     * released, and failures are ignored.
     */
    private void send(String url, String packageName, Callback callback) {
        Request.Builder builder = buildRequest(url, packageName);

        if(callback == null){
            FirebasePerfOkHttpClient.enqueue(client.newCall(builder.build()), new Callback(){

                @Override
                public void onFailure(Call call, IOException e) {
                    // do nothing
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }else {
            FirebasePerfOkHttpClient.enqueue(client.newCall(builder.build()), callback);
        }
    }

    public static ApiClient getInstance() {
        ensureInstance();
        return instance;
    }

    private static void ensureInstance(){
        if(instance == null){
            instance = new ApiClient();
        }
    }

    /**
     * Interceptors added with addInterceptor run in the order added, so the dev-server rewrite
     * happens before the api.server override. Because dev-api.shop.example is in API_HOSTS, a
     * redirected request can still be overridden. The network interceptors, DebugHook and Chucker,
     * see the request after both rewrites.
     */
    private void setupClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        if(FeatureFlags.isEnabled()) {
            builder.addNetworkInterceptor(new DebugHook());
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    String url = chain.request().url().toString();
                    // Redirect requests to the development server when it is selected
                    if (DevPreferences.useDevServer(App.getInstance()) && url.contains("https://api.shop.example")) {
                        url = url.replace("https://api.shop.example", "https://dev-api.shop.example");
                        Request newUrl = chain.request().newBuilder().url(url).build();
                        return chain.proceed(newUrl);
                    }
                    return chain.proceed(chain.request());
                }
            });
        }
        // Requests to the API hosts go to the server named by the system property api.server
        // (e.g. "http://127.0.0.1:8080"), with the same path and query, when it is set.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String server = System.getProperty("api.server");
                HttpUrl url = chain.request().url();
                if (server != null && API_HOSTS.contains(url.host())) {
                    // Only scheme, host and port are copied from the property value; the request's
                    // headers and body are kept. HttpUrl.get throws IllegalArgumentException for a
                    // value that is not an http or https URL.
                    HttpUrl base = HttpUrl.get(server);
                    url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
                return chain.proceed(chain.request());
            }
        });

        // Chucker keeps its records forever and stores at most 250000 bytes of each body.
        // alwaysReadResponseBody makes it read bodies even when the app does not.
        if(canUseCache()) {
            cache = new ChuckerCollector(App.getInstance(), true, RetentionManager.Period.FOREVER);
            builder.addNetworkInterceptor(new ChuckerInterceptor.Builder(App.getInstance())
                    .collector(cache)
                    .maxContentLength(250000)
                    .alwaysReadResponseBody(true).createShortcut(true)
                    .build());
        }
        client = builder.build();
    }

    public static boolean canUseCache() {
        return FeatureFlags.isEnabled() && DevPreferences.isCacheEnabled(App.getInstance());
    }

    /**
     * Always yields android-prod-release-v3.21.6_g-2017071366.
     */
    public static String getUserAgent() {
        return String.format("%s-%s-%s-%s-%s", "android", "prod", "release", "v3.21.6_g", 2017071366);
    }

    /**
     * 執行get請求，不回傳response
     */
    public void get(String url){
        // No callback is passed, so the response is closed unread.
        send(url, null, null);
    }

    /**
     * 執行get請求
     */
    public void getWithCallback(String url, Callback callback){
        send(url, null, callback);
    }

	public OkHttpClient getClient() {
		return client;
	}

    /**
     * 執行get請求
     * 會在Header上多帶入Package欄位
     */
    public void getWithPackage(String packageName, String url, Callback callback){
        send(url, packageName, callback);
    }

    /**
     * 送出JSON內容
     * 會在Header上多帶入Package欄位
     */
    public void postJson(String packageName, String url, String body, Callback callback){
        // Sends the body string as UTF-8 JSON with POST. A non-empty packageName adds the Package
        // header.
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);

        Request.Builder builder = buildRequest(url, packageName);
        builder.post(requestBody);
        FirebasePerfOkHttpClient.enqueue(client.newCall(builder.build()), callback);
    }

    /**
     * 送出包含表單參數的請求
     * @param url 目標URL
     * @param params 參數
     */
    public void getWithParams(String url, Map<String, String> params, Callback callback){
        getWithParamsAndPackage(url, params, null, callback);
    }

    /**
     * 送出包含表單參數的請求
     * 會在Header上多帶入Package欄位
     */
    public void postWithParams(String packageName, String url, Map<String, String> params, Callback callback){
        getWithParamsAndPackage(url, params, packageName, callback);
    }

    /**
     * Sends a POST with a form-encoded body built from params; getWithParams and postWithParams
     * both end here. A null params map throws NullPointerException at entrySet, and an empty map
     * posts an empty form.
     */
    public void getWithParamsAndPackage(String url, Map<String, String> params, String packageName, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for(Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }

        Request.Builder requestBuilder = buildRequest(url, packageName);
        requestBuilder.post(form.build());

        FirebasePerfOkHttpClient.enqueue(client.newCall(requestBuilder.build()), callback);
    }

    /**
     * 執行包含有圖片、或是大量參數的POST。
     */
    public void postMultipart(String URL, Map<String, String> key, HashMap<String, File> fileMap, final Callback callback) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Files are added first, each as an image/jpeg part named after the file. Null entries are
        // skipped and fileMap may be null, but the text map key must not be.
        if (fileMap != null && fileMap.size() > 0) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                if (entry.getValue() != null) {
                    File file = entry.getValue();
                    requestBody.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                }
            }
        }

        for (Map.Entry<String, String> entry : key.entrySet()) {
            requestBody.addFormDataPart(entry.getKey(), entry.getValue());
        }

        // Multipart posts never carry the Package header.
        Request.Builder requestBuilder = buildRequest(URL, null);
        requestBuilder.post(requestBody.build());
        Request request = requestBuilder.build();

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
    }

    /**
     * 送出JSON內容
     * @param url 完整的URL
     * @param packageName 若不為空，會在header多帶入Package
     */
	public void putJson(String packageName, String url, String body, Callback callback) {
        // Same as postJson, but with the PUT method.
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);

        Request.Builder builder = buildRequest(url, packageName);
        builder.put(requestBody);

        FirebasePerfOkHttpClient.enqueue(client.newCall(builder.build()), callback);
	}
}
