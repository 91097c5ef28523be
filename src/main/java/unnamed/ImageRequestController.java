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
        fetch(item, token, null, new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    listener.onLoaded();
                }
            }
        });
    }

    /**
     * Fetches a row's compare status (from, when given, names the screen). On the main thread the
     * status is stored on the item and done runs; a failure leaves the item unfetched, so a later
     * bind asks again.
     */
    static void fetch(final BaseItemData item, String token, String from, final Runnable done) {
        Uri.Builder url = Uri.parse(URL).buildUpon().appendQueryParameter("q", item.getUrlTitle());
        if (from != null) {
            url.appendQueryParameter("from", from);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        ApiClient.getInstance().getWithPackage(token, url.build().toString(), new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                final CompareStatusData status = new CompareStatusDataDeserializer().deserialize(body, CompareStatusData.class, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.compareStatusData = status;
                        item.compareStatus = BaseItemData.TYPE_FETCHED;
                        done.run();
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.compareStatus = BaseItemData.TYPE_NOT_FETCH;
                    }
                });
            }
        });
    }
}
