package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * ViewModel that submits a password change and exposes its result.
 */
public class ChangePasswordViewModel extends BaseViewModel {

    private final static String TAG = Logger.makeTag(ChangePasswordViewModel.class);

    private RequestStatus passwordResult = new RequestStatus();

    public RequestStatus getPasswordResult() {
        return this.passwordResult;
    }

    public void changePassword(Context context, String old, String newPassword) {
        passwordResult.setLoading();
        HashMap<String, String> params = new HashMap<>(2);
        params.put("old_password", old);
        params.put("new_password", newPassword);
        ApiClient.getInstance().getWithParams(String.format("https://api.shop.example/v1/change_password.php?package=%s", AccountUtils.getAuthToken(context)), params, new ApiCallback() {

            @Override
            public void onSuccess(ApiResponse jsonObject) {
                ChangePasswordViewModel.this.passwordResult.setResult(true);
            }

            @Override
            public void onFailure(Exception errorCode) {
                ChangePasswordViewModel.this.passwordResult.setError(errorCode);
            }
        });
    }

}
