/*
 * Runs the settings screen's two network actions. Each one reports loading, success or error
 * through its own ResultLiveData, which the screen reads through the getters. Logout is ordered:
 * the server call runs first, then the account is removed, and success is posted only from the
 * removal callback.
 */
package unnamed;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import tw.com.selrimex.data.InviteData;

/**
 * Settings' requests: the user's invite code, and logout (the server forgets the token, then the
 * account is removed, so the splash makes a new guest).
 */
public class SettingViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(SettingViewModel.class);

    /**
     * Both LiveData objects are created with the ViewModel and reused by every call, so repeated
     * requests post into the same object an observer already holds.
     */
    private ResultLiveData<InviteData> inviteLiveData = new ResultLiveData<>();
    private ResultLiveData<Boolean> logoutLiveData = new ResultLiveData<>();

    public ResultLiveData<InviteData> getInviteLiveData() {
        return inviteLiveData;
    }

    public ResultLiveData<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    public void fetchInviteCode(Context context) {
        inviteLiveData.setLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), "https://api.pricecompare.example/v2/invite_code", new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                // The invite fields are read from the "data" object of the answer.
                inviteLiveData.setSuccess(new Gson().fromJson(body.getAsJsonObject("data"), InviteData.class));
            }

            @Override
            public void onFailure(Exception e) {
                inviteLiveData.setError(e);
            }
        });
    }

    public void logout(final Context context) {
        logoutLiveData.setLoading();
        // The token is read before the request, while the account still exists; the request sends
        // no parameters.
        ApiClient.getInstance().postWithParams(AccountUtils.getAuthToken(context), "https://api.pricecompare.example/v2/logout", new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                // Success is posted once the account is gone.
                AccountUtils.removeAccount(context, new AccountManagerCallback() {
                    @Override
                    public void run(AccountManagerFuture future) {
                        // The future's result is not read; reaching this callback is what marks
                        // logout as done.
                        logoutLiveData.setSuccess(true);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the account is not removed.
                logoutLiveData.setError(e);
            }
        });
    }
}
