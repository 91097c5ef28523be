package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import tw.com.selrimex.network.exception.ApiError;

/**
 * OkHttp callback for the API: a 2xx answer whose body is a JSON object goes to onSuccess with the
 * whole body; a failed call goes to onFailure with its IOException, and a non-2xx answer or a body
 * that is not a JSON object with an ApiError carrying the HTTP code. Both run on OkHttp's thread.
 */
public abstract class ApiCallback implements Callback {

    public abstract void onSuccess(JsonObject body);

    public abstract void onFailure(Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure((Exception) e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        JsonObject body;
        try {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                onFailure(new ApiError(response.code(), text));
                return;
            }
            body = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            onFailure(e);
            return;
        } catch (RuntimeException e) {
            // Gson's JsonParseException, or IllegalStateException for a body that is no object
            onFailure(new ApiError(response.code(), e.getMessage()));
            return;
        }
        onSuccess(body);
    }
}
