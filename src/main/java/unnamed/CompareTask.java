package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.gson.CompareStatusDataDeserializer;

/**
 * Fetches one row's compare status into its item and then tells the subscriber the position the
 * row had when the task was made. A failed fetch leaves the item unfetched, so a later bind asks
 * again.
 */
public class CompareTask {
    private BaseItemData item;
    private String source;
    private int position;
    private ResultObserver observer;
    private boolean cancelled;

    public void init(BaseItemData item, String source, int position) {
        this.item = item;
        this.source = source;
        this.position = position;
        // Marked now, so a rebind while the task waits in the queue does not queue it again.
        item.compareStatus = BaseItemData.TYPE_FETCHING;
    }

    public CompareTask getObservable() {
        return this;
    }

    public void subscribe(ResultObserver observer) {
        this.observer = observer;
    }

    void cancel() {
        cancelled = true;
    }

    void run() {
        String url = Uri.parse("https://api.pricecompare.example/v2/compare_status").buildUpon()
                .appendQueryParameter("query", item.getUrlTitle())
                .appendQueryParameter("from", source)
                .build().toString();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ApiClient.getInstance().getWithCallback(url, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                final CompareStatusData status = new CompareStatusDataDeserializer().deserialize(body, CompareStatusData.class, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.compareStatusData = status;
                        item.compareStatus = BaseItemData.TYPE_FETCHED;
                        if (!cancelled && observer != null) observer.onChange(position);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.compareStatus = BaseItemData.TYPE_NOT_FETCH;
                    }
                });
            }
        });
    }
}
