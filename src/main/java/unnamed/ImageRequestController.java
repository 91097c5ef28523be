package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.gson.CompareStatusDataDeserializer;

/**
 * The compare-status requests of the search result rows. Requests made while paused (the list is
 * being dragged) wait and are sent on resume; after release nothing is sent and answers are
 * dropped.
 */
public class ImageRequestController {
    private static final String URL = "https://api.pricecompare.example/v2/compare_status";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean paused;
    private boolean released;

    /**
     * Told on the main thread once the item holds its compare status.
     */
    public interface Listener {
        void onLoaded();
    }

    public void load(final BaseItemData item, final String token, final Listener listener) {
        if (released) {
            return;
        }
        // Marked now, so a rebind while the request waits does not ask again.
        item.compareStatus = BaseItemData.TYPE_FETCHING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                send(item, token, listener);
            }
        };
        if (paused) {
            waiting.add(request);
        } else {
            request.run();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        ArrayList<Runnable> requests = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable request : requests) {
            request.run();
        }
    }

    public void release() {
        released = true;
        waiting.clear();
    }

    private void send(final BaseItemData item, String token, final Listener listener) {
        String url = Uri.parse(URL).buildUpon()
                .appendQueryParameter("q", item.getUrlTitle())
                .build().toString();
        ApiClient.getInstance().getWithPackage(token, url, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                final CompareStatusData status = new CompareStatusDataDeserializer().deserialize(body, CompareStatusData.class, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.compareStatusData = status;
                        item.compareStatus = BaseItemData.TYPE_FETCHED;
                        if (!released) {
                            listener.onLoaded();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Asked again on a later bind.
                        item.compareStatus = BaseItemData.TYPE_NOT_FETCH;
                    }
                });
            }
        });
    }
}
