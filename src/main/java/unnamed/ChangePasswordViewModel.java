/*
 * Sends the old and new password to the account service and reports the outcome through a
 * RequestStatus that callers read through getPasswordResult.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * ViewModel that submits a password change and exposes its result.
 */
public class ChangePasswordViewModel extends ViewModel {

    private final static String TAG = Logger.makeTag(ChangePasswordViewModel.class);

    /**
     * Shared by every call on this ViewModel, so a second changePassword reuses and overwrites the
     * status of the first.
     */
    private RequestStatus passwordResult = new RequestStatus();

    public RequestStatus getPasswordResult() {
        return this.passwordResult;
    }

    public void changePassword(Context context, String old, String newPassword) {
        // Loading is marked before the request is sent, so the status reads as loading until
        // onSuccess stores true or onFailure stores the exception.
        passwordResult.setLoading();
        HashMap<String, String> params = new HashMap<>(2);
        params.put("old_password", old);
        params.put("new_password", newPassword);
        ApiClient.getInstance().getWithParams(String.format("https://api.shop.example/v1/change_password.php?package=%s", AccountUtils.getAuthToken(context)), params, new ApiCallback() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
                ChangePasswordViewModel.this.passwordResult.setResult(true);
            }

            @Override
            public void onFailure(Exception errorCode) {
                ChangePasswordViewModel.this.passwordResult.setError(errorCode);
            }
        });
    }

}
