/*
 * A Runnable that fetches one item's compare status over HTTP, on whichever thread runs it. setup
 * must be called first: it stores the item, token and row position and marks the item as fetching.
 * run builds the query from the item and sends it with the token in a Package header. It then
 * parses the body into a CompareStatusData and marks the item fetched or not fetched. Only after a
 * success does it post the position to the main thread, for the observer registered through
 * getResult.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Request;
import okhttp3.Response;

import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.gson.CompareStatusDataDeserializer;

/**
 * Fetches one row's compare status, stores it on the item and reports the row position it was
 * started for, on the main thread.
 */
public class CompareStatusJob implements Runnable {
    /**
     * A single handler on the main looper is shared by all jobs, so observers are always called on
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BaseItemData item;
    private String token;
    private int position;
    private final Result result = new Result();

    /**
     * The position reported when the job ends; nothing is reported after a failure.
     */
    public static class Result {
        /**
         * Only one observer is kept; a later call to observe replaces the earlier one.
         */
        private Observer<Object> observer;

        public void observe(Observer<Object> observer) {
            this.observer = observer;
        }

        void post(final int position) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (observer != null) {
                        observer.onChanged(position);
                    }
                }
            });
        }
    }

    public void setup(BaseItemData item, String token, int position) {
        this.item = item;
        this.token = token;
        this.position = position;
        // Set in setup rather than in run, so the item reads as fetching from the moment the job
        // is set up, before it starts running.
        item.compareStatus = BaseItemData.TYPE_FETCHING;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public void run() {
        String url = Uri.parse("https://api.pricecompare.example/v2/compare_status").buildUpon()
                .appendQueryParameter("q", item.getUrlTitle())
                .appendQueryParameter("url", item.getUrl())
                .appendQueryParameter("pg_id", item.pgId)
                .appendQueryParameter("provider", item.getProvider())
                .build().toString();
        // A null token is sent as an empty Package header, because OkHttp's header rejects a null
        // value.
        Request request = new Request.Builder().url(url).header("Package", token == null ? "" : token).build();
        try (Response response = ApiClient.getInstance().getClient().newCall(request).execute()) {
            // A non-2xx status or a missing body counts as failure. The item goes back to not
            // fetched, and no position is posted.
            if (!response.isSuccessful() || response.body() == null) {
                item.compareStatus = BaseItemData.TYPE_NOT_FETCH;
                return;
            }
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(CompareStatusData.class, new CompareStatusDataDeserializer())
                    .create();
            CompareStatusData status = gson.fromJson(json, CompareStatusData.class);
            // A null parse result keeps any earlier status data, but the item is still marked
            // fetched.
            if (status != null) {
                item.compareStatusData = status;
            }
            item.compareStatus = BaseItemData.TYPE_FETCHED;
            // If the thread has been interrupted by now, the post is skipped, even though the item
            // was already updated.
            if (!Thread.currentThread().isInterrupted()) {
                result.post(position);
            }
        } catch (Exception e) {
            // Any exception marks the item not fetched and posts nothing. This includes a network
            // error, malformed JSON, or a body that is not a JSON object and so fails
            // getAsJsonObject.
            item.compareStatus = BaseItemData.TYPE_NOT_FETCH;
        }
    }
}
