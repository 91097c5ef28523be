package unnamed;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Facebook (1) and Google (2) sign-in through the server. The server answers with the token of
 * the user signed in (registered on a first login); the guest account is then replaced by that
 * user's account. The state's data says whether the account was created: LoginActivity reads it
 * as Boolean, LoginFragment only reads the status, so the holder is left raw for both.
 */
public class LoginViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(LoginViewModel.class);

    private ResultLiveData loginState = new ResultLiveData();

    public ResultLiveData getLoginState() {
        return loginState;
    }

    /**
     * @param type  1 Facebook, 2 Google (the account's login type)
     * @param token the provider's user id
     */
    public void login(final Context context, final int type, String token, final String email, final String photoUrl, final String name) {
        loginState.setLoading();
        HashMap<String, String> params = new HashMap<>(5);
        params.put("provider", String.valueOf(type));
        params.put("token", token);
        params.put("email", email);
        params.put("picture", photoUrl);
        params.put("name", name);
        ApiClient.getInstance().postWithParams(AccountUtils.getAuthToken(context), "https://api.pricecompare.example/v2/login", params, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                final String userToken = body.getAsJsonObject("data").get("package").getAsString();
                // The guest account goes first, since every helper reads the first account.
                AccountUtils.removeAccount(context, new AccountManagerCallback() {
                    @Override
                    public void run(AccountManagerFuture future) {
                        boolean created = AccountUtils.addAccount(context, email, photoUrl, name, type);
                        AccountUtils.setAuthToken(context, userToken);
                        loginState.setSuccess(created);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                loginState.setError(e);
            }
        });
    }
}
