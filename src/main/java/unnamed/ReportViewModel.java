package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

/**
 * Sends a problem or account report, with up to three images (parts img[i]), as one multipart
 * request. An error answer reaches the result as an ApiError with its code.
 */
public class ReportViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(ReportViewModel.class);

    private ResultLiveData<Boolean> result = new ResultLiveData<>();

    public ResultLiveData<Boolean> getResult() {
        return result;
    }

    /**
     * @param images files by part name, or null for none
     */
    public void sendReport(Context context, String referer, String email, String phone, String comment, HashMap<String, File> images) {
        result.setLoading();
        HashMap<String, String> params = new HashMap<>(4);
        params.put("referer", referer);
        params.put("email", email);
        params.put("phone", phone);
        params.put("comment", comment);
        String url = String.format("https://api.pricecompare.example/v1/report.php?package=%s", AccountUtils.getAuthToken(context));
        ApiClient.getInstance().postMultipart(url, params, images, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                result.setSuccess(true);
            }

            @Override
            public void onFailure(Exception e) {
                result.setError(e);
            }
        });
    }
}
