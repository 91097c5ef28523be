package unnamed;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Signs in with an e-mail and password, or registers a new e-mail account, through the server.
 * Either answer carries the token, nick and picture of the user now signed in; the guest account
 * is then replaced by a native (e-mail) account holding them.
 */
public class EmailAccountViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(EmailAccountViewModel.class);
    /** AccountUtils' login type of e-mail accounts. */
    private static final int LOGIN_TYPE_NATIVE = 3;

    private ResultLiveData<Boolean> accountResult = new ResultLiveData<>();

    public ResultLiveData<Boolean> getAccountResult() {
        return accountResult;
    }

    public void login(Context context, String email, String password) {
        signIn(context, "https://api.pricecompare.example/v2/email_login", email, password);
    }

    public void register(Context context, String email, String password) {
        signIn(context, "https://api.pricecompare.example/v2/register", email, password);
    }

    private void signIn(final Context context, String url, final String email, String password) {
        accountResult.setLoading();
        HashMap<String, String> params = new HashMap<>(2);
        params.put("email", email);
        params.put("password", password);
        ApiClient.getInstance().postWithParams(AccountUtils.getAuthToken(context), url, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                JsonObject data = body.getAsJsonObject("data");
                final String userToken = data.get("package").getAsString();
                final String nick = data.get("nick").getAsString();
                final String picture = data.get("picture").getAsString();
                // The guest account goes first, since every helper reads the first account.
                AccountUtils.removeAccount(context, new AccountManagerCallback() {
                    @Override
                    public void run(AccountManagerFuture future) {
                        AccountUtils.addAccount(context, email, picture, nick, LOGIN_TYPE_NATIVE);
                        AccountUtils.setAuthToken(context, userToken);
                        accountResult.setSuccess(true);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                accountResult.setError(e);
            }
        });
    }
}
