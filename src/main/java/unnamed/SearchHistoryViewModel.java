package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clears the search history, on the server (which keeps the searches for hot keywords and
 * suggestions) and on the device. The device's list (newest first, each query once) is kept here
 * for the search screens.
 */
public class SearchHistoryViewModel extends ViewModel {
    private static final String PREFS = "search_history";
    private static final String KEY = "queries";

    private final ResultLiveData<Boolean> clearHistoryResult = new ResultLiveData<>();

    public void clearHistory(final Context context) {
        clearHistory(context, clearHistoryResult);
    }

    public ResultLiveData<Boolean> getClearHistoryResult() {
        return clearHistoryResult;
    }

    /** Clears the history on the server, then on the device; result gets the states. */
    static void clearHistory(final Context context, final ResultLiveData<Boolean> result) {
        result.setLoading();
        ApiClient.getInstance().postWithParams(AccountUtils.getAuthToken(context),
                "https://api.acme.example/v4/search_history_clear", new HashMap<String, String>(), new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        result.setError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject body) {
                        prefs(context).edit().remove(KEY).apply();
                        result.setSuccess(true);
                    }
                });
    }

    /** The device's search history, newest first. */
    static ArrayList<String> readHistory(Context context) {
        ArrayList<String> list = new Gson().fromJson(prefs(context).getString(KEY, "[]"),
                new TypeToken<ArrayList<String>>() {}.getType());
        return list;
    }

    /** Puts q first in the device's search history (an empty q is not kept). */
    static void addHistory(Context context, String q) {
        if (q == null || q.trim().isEmpty()) {
            return;
        }
        ArrayList<String> list = readHistory(context);
        list.remove(q);
        list.add(0, q);
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
