/*
 * Sends an email address to the reset endpoint and reports the outcome through sendResult: loading
 * when the request starts, then true on success or the exception on failure.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Asks the server to send a password-reset mail to an address.
 */
public class ForgetPasswordViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(ForgetPasswordViewModel.class);

    private ResultLiveData<Boolean> sendResult = new ResultLiveData<>();

    public ResultLiveData<Boolean> getSendResult() {
        return sendResult;
    }

    public void sendResetEmail(Context context, String email) {
        sendResult.setLoading();
        HashMap<String, String> params = new HashMap<>(1);
        // The address is sent as given; an empty or null address is not checked here.
        params.put("email", email);
        ApiClient.getInstance().getWithParams("https://api.shop.example/v1/forget_password.php", params, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                // The response body is not read, so any success yields true.
                sendResult.setSuccess(true);
            }

            @Override
            public void onFailure(Exception e) {
                sendResult.setError(e);
            }
        });
    }
}
