package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Splash's account steps: a guest account with a new token from the server, or an older token
 * exchanged for a v2 one. Each sets its result to loading, then to success or error.
 */
public class SplashViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(SplashViewModel.class);

    private ResultLiveData<Boolean> initAccountResult = new ResultLiveData<>();
    private ResultLiveData<Boolean> convertResult = new ResultLiveData<>();

    public ResultLiveData<Boolean> getInitAccountResult() {
        return initAccountResult;
    }

    public ResultLiveData<Boolean> getConvertResult() {
        return convertResult;
    }

    /**
     * The server makes a guest and hands out its token; the guest account is added only then, so
     * a failure leaves no account and the splash can retry.
     */
    public void initAccount(final Context context) {
        initAccountResult.setLoading();
        ApiClient.getInstance().getWithParams("https://api.pricecompare.example/v2/create_package", new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                String token = body.getAsJsonObject("data").get("package").getAsString();
                AccountUtils.addGuestAccount(context);
                AccountUtils.setAuthToken(context, token);
                initAccountResult.setSuccess(true);
            }

            @Override
            public void onFailure(Exception e) {
                initAccountResult.setError(e);
            }
        });
    }

    /**
     * Sends the stored token and keeps the v2 token ("v2S-...") the server gives for it.
     */
    public void convertV2Package(final Context context) {
        convertResult.setLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), "https://api.pricecompare.example/v2/convert_package", new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                AccountUtils.setAuthToken(context, body.getAsJsonObject("data").get("package").getAsString());
                Logger.debug(TAG, "Package: %s", AccountUtils.getAuthToken(context));
                convertResult.setSuccess(true);
            }

            @Override
            public void onFailure(Exception e) {
                LaunchState.getInstance().setConvertFailed(true);
                convertResult.setError(e);
            }
        });
    }
}
