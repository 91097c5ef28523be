/*
 * Runs three user-account requests: profile update, user fetch and email verification, each
 * reporting through its own ResultLiveData. Every method first marks its result as loading. It
 * then builds a URL carrying the auth token from AccountUtils as the package query parameter and
 * hands an ApiCallback to the shared ApiClient. The callback sets either the error or a success
 * value on that same result, so observers see loading followed by one outcome per call.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

import tw.com.selrimex.data.UserData;

public class UserProfileViewModel extends ViewModel {
    private static final String TAG = Logger.getTag(UserProfileViewModel.class);
    private ResultLiveData profileUpdateResult = new ResultLiveData();
    private ResultLiveData userResult = new ResultLiveData();
    private ResultLiveData verifyEmailResult = new ResultLiveData();

    public ResultLiveData getProfileUpdateResult() { return profileUpdateResult; }
    public ResultLiveData getUserResult() { return userResult; }
    public ResultLiveData getVerifyEmailResult() { return verifyEmailResult; }

    /**
     * Sends the nick as a form field and the picture as a file part in one multipart post. On
     * success, the locally stored profile is updated before observers are told.
     */
    public void updateProfile(final Context context, final String nick, File picture) {
        profileUpdateResult.setLoading();

        final HashMap<String, String> params = new HashMap<>(1);
        params.put("nick", nick);
        final HashMap<String, File> files = new HashMap<>(1);
        files.put("picture", picture);

        String url = String.format("https://api.pricecompare.example/v1/update_profile.php?package=%s", AccountUtils.getAuthToken(context));
        ApiClient.getInstance().postMultipart(url, params, files, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                profileUpdateResult.setError(e);
            }
            @Override
            public void onSuccess(JsonObject json) {
                // Stays null unless the response holds a data object with a picture field, in
                // which case AccountUtils.updateProfile receives null for the picture.
                String picture = null;
                JsonObject data = json;
                if (data.has("data") && data.get("data").isJsonObject()) {
                    JsonObject profile = data.getAsJsonObject("data");
                    if (profile != null && profile.has("picture")) {
                        picture = profile.get("picture").getAsString();
                    }
                }
                AccountUtils.updateProfile(context, nick, picture);
                profileUpdateResult.setSuccess(true);
            }
        });
    }

    public void fetchUser(final Context context) {
        userResult.setLoading();
        String url = String.format("https://api.pricecompare.example/v2/user?package=%s", AccountUtils.getAuthToken(context));
        ApiClient.getInstance().getWithCallback(url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                userResult.setError(e);
            }
            @Override
            public void onSuccess(JsonObject json) {
                // The whole response body, not a data sub-object, is mapped onto UserData by Gson.
                UserData user = new Gson().fromJson(json, UserData.class);
                userResult.setSuccess(user);
            }
        });
    }

    public void verifyEmail(Context context) {
        verifyEmailResult.setLoading();
        String url = String.format("https://api.pricecompare.example/v1/verify_email.php?package=%s", AccountUtils.getAuthToken(context));
        ApiClient.getInstance().getWithCallback(url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                verifyEmailResult.setError(e);
            }
            @Override
            public void onSuccess(JsonObject json) {
                // The response body is not inspected; any successful response is reported as true.
                verifyEmailResult.setSuccess(true);
            }
        });
    }

}
