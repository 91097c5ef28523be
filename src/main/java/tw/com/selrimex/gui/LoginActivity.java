/*
 * Signs a user in through Facebook, Google or the FeebeeMainActivity screens, and returns
 * RESULT_OK with the launching extras once the profile has loaded. Facebook and Google each
 * produce a token (Google's through GoogleTokenTask off the main thread) that goes to
 * LoginViewModel.login. A successful login state triggers UserProfileViewModel.fetchUser, and the
 * user result stores the first-checkin and group flags before finishing. Request codes 1001 and
 * 5001 tie the launched screens to onActivityResult, which also passes every result on to the
 * Facebook CallbackManager.
 */
package tw.com.selrimex.gui;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.UserData;

import unnamed.ActivityLoginBinding;
import unnamed.ErrorHandler;
import unnamed.BaseActivity;
import unnamed.EventTracker;
import unnamed.LogUtils;
import unnamed.LoginViewModel;
import unnamed.NetworkUtils;
import unnamed.Resource;
import unnamed.SessionManager;
import unnamed.UserProfileViewModel;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LogUtils.getTag(LoginActivity.class);

    /**
     * Exchanges a signed-in Google account's email for an OAuth token on a background thread, then
     * hands the token to the activity's view model. It holds the activity only weakly, so a
     * finished activity is not retained while the token call runs.
     */
    private static class GoogleTokenTask extends AsyncTask<String, Void, String> {
        private WeakReference<LoginActivity> activityRef;
        private String email;
        private String displayName;
        private String photoUrl;

        public GoogleTokenTask(LoginActivity context, String email, String displayName, String photoUrl) {
            this.activityRef = new WeakReference<>(context);
            this.email = email;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
        }

        private String fetchToken() throws GoogleAuthException, IOException {
            Account account = new Account(this.email, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
            // With the standard scope names this gives "oauth2:profile email", a space-separated
            // scope list after the oauth2: prefix.
            String scope = String.format("oauth2:%s %s", Scopes.PROFILE, Scopes.EMAIL);
            return GoogleAuthUtil.getToken(activityRef.get(), account, scope);
        }

        @Override
        protected String doInBackground(String... params) {
            // Both exceptions are only logged; token stays null, and onPostExecute treats that as
            // a failed sign-in.
            String token = null;
            try {
                token = fetchToken();
            } catch (IOException e) {
                LogUtils.error(TAG, "IOException: %s", e.getMessage());
            } catch (GoogleAuthException e) {
                LogUtils.error(TAG, "GoogleAuthException: %s", e.getMessage());
            }
            return token;
        }

        @Override
        protected void onPostExecute(String token) {
            super.onPostExecute(token);
            LoginActivity activity = activityRef.get();
            // The activity may have been collected while the token was being fetched; in that case
            // the result is dropped.
            if (activity == null) {
                return;
            }
            if (token != null) {
                LogUtils.info(TAG, "token: %s", "<redacted>");
                // The Google path passes 2 here where the Facebook path passes 1; success or
                // failure then arrives through the login state observer set up in setupViews.
                activity.viewModel.login(activity.context, 2, token, email, photoUrl, displayName);
            } else {
                activity.hideLoading();
                // The error dialog is skipped when the activity is already finishing.
                if (!activity.isFinishing()) {
                    ErrorHandler.showLoginError(activity);
                }
            }
        }
    }

    private Context context;
    private CallbackManager callbackManager;
    /**
     * Set on a Facebook login success so that onStop knows to log out of the Facebook SDK session;
     * nothing clears it afterwards.
     */
    private boolean facebookLoggedIn = false;
    private GoogleSignInClient googleSignInClient;
    private LoginViewModel viewModel;
    private UserProfileViewModel userViewModel;
    private ActivityLoginBinding binding;

    /**
     * Runs after a successful Google pick; the token fetch and the view model login then continue
     * asynchronously in GoogleTokenTask.
     */
    private void loginWithGoogleAccount(GoogleSignInAccount googleAccount) {
        String email = googleAccount.getEmail();
        String displayName = googleAccount.getDisplayName();
        // An account without a photo sends an empty string rather than null.
        String photoUrl = googleAccount.getPhotoUrl() != null ? googleAccount.getPhotoUrl().toString() : "";
        new GoogleTokenTask(this, email, displayName, photoUrl).execute();
    }

    /**
     * Builds the client used by the Google button; it needs context, so onCreate calls it after
     * context is set.
     */
    private void setupGoogleSignIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestProfile()
                .requestId()
                .build();
        googleSignInClient = GoogleSignIn.getClient(context, options);
    }

    private void setupViews() {
        // Devices reported as tablets get no Google button.
        if (NetworkUtils.isTablet()) {
            binding.buttonGoogle.setVisibility(View.GONE);
        }
        binding.layoutContent.setVisibility(View.VISIBLE);
        binding.buttonClose.setOnClickListener((v) -> finish());
        binding.buttonFacebook.setOnClickListener((v) -> {
            //鉤子
            EventTracker.getInstance().trackEvent("login", "fb login", "fb login");
            AppsFlyerLib.getInstance().logEvent(context, "af_login", null);
            LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
        });

        binding.buttonGoogle.setOnClickListener((v) -> {
            // Loading is shown before the account picker opens. onActivityResult hides it again on
            // a failed pick, and GoogleTokenTask or the login observers hide it later.
            showLoading();
            //鉤子
            EventTracker.getInstance().trackEvent("login", "google login", "google login");
            AppsFlyerLib.getInstance().logEvent(context, "af_login", null);
            Intent intent = googleSignInClient.getSignInIntent();
            startActivityForResult(intent, 5001);
        });
        // The callbacks registered here receive Facebook's result only because onActivityResult
        // passes every result on to callbackManager.
        LoginManager.getInstance()
                .registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                facebookLoggedIn = true;
                                String token = loginResult.getAccessToken().getToken();
                                // The access token alone is not used for login: a Graph "me"
                                // request fetches name, email and id, and login happens only in
                                // its asynchronous callback.
                                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                        new GraphRequest.GraphJSONObjectCallback() {
                                            @Override
                                            public void onCompleted(JSONObject object, GraphResponse response) {
                                                // A null object means the Graph request returned no
                                                // user; the login error is shown unless the activity
                                                // is finishing.
                                                if (object == null) {
                                                    if (!isFinishing()) {
                                                        ErrorHandler.showLoginError(context);
                                                    }
                                                    return;
                                                }
                                                String name = null, email = null, photoUrl = null;
                                                // A JSONException keeps whatever fields were read
                                                // before it; the rest stay null and fall into the
                                                // toast branch below.
                                                try {
                                                    name = object.has("name") ? object.getString("name") : null;
                                                    email = object.has("email") ? object.getString("email") : null;
                                                    if (object.has("id")) {
                                                        // The picture URL is built from the user id with a
                                                        // fixed 200 by 200 size.
                                                        photoUrl = String.format("http://graph.facebook.com/%s/picture?width=200&height=200", object.getString("id"));
                                                    }
                                                } catch (JSONException e) {
                                                    LogUtils.error(TAG, "JSONException: %s", e.toString());
                                                }

                                                // All three fields are required; for example, an
                                                // account that grants no email leaves email null and
                                                // shows the Facebook error toast instead of logging
                                                // in.
                                                if (name != null && !TextUtils.isEmpty(email) && photoUrl != null) {
                                                    viewModel.login(context, 1, token, email, photoUrl, name);
                                                } else {
                                                    Toast.makeText(getApplicationContext(), R.string.toast_fb_login_error, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                );
                                Bundle parameters = new Bundle(1);
                                parameters.putString("fields", "id,name,email,gender, birthday");
                                request.setParameters(parameters);
                                request.executeAsync();
                            }

                            @Override
                            public void onCancel() {
                                LogUtils.debug(TAG, "cancel");
                                Toast.makeText(getApplicationContext(), R.string.toast_fb_login_cancel, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(FacebookException error) {
                                Toast.makeText(getApplicationContext(), R.string.toast_fb_login_error, Toast.LENGTH_SHORT).show();
                                LogUtils.error(TAG, "FacebookException: %s", error.toString());
                            }
                        });
        // The login and register entries both open FeebeeMainActivity under request code 1001, and
        // they differ only in the feebee extra that picks its first screen.
        binding.buttonFeebee.setOnClickListener((v) -> {
            Intent intent = new Intent(context, FeebeeMainActivity.class);
            intent.putExtra("feebee", "login");
            startActivityForResult(intent, 1001);
        });

        SpannableString s = new SpannableString(binding.textRegister.getText());
        // Colours characters 8 through 12 of the register text; the text must be at least 13
        // characters long, or setSpan throws.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.feebee_main2)), 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.textRegister.setText(s);
        binding.textRegister.setOnClickListener((v) -> {
            Intent intent = new Intent(context, FeebeeMainActivity.class);
            intent.putExtra("feebee", "register");
            startActivityForResult(intent, 1001);
        });

        // status 2: success, 3: failure, 4: loading
        viewModel.getLoginState().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> s) {
                switch (s.getStatus()) {
                    case 2:
                        // A success whose data is false is handled like a failure; only true goes
                        // on to fetch the user profile.
                        if (s.getData()) {
                            userViewModel.fetchUser(context);
                        } else {
                            hideLoading();
                            ErrorHandler.showLoginError(context);
                        }
                        break;
                    case 3:
                        hideLoading();
                        ErrorHandler.showLoginError(context);
                        break;
                    case 4:
                        showLoading();
                        break;
                }
            }
        });
        userViewModel.getUserResult().observe(this, new Observer<Resource<UserData>>() {
            @Override
            public void onChanged(Resource<UserData> s) {
                switch (s.getStatus()) {
                    case 2:
                        hideLoading();
                        // The profile's first-checkin and group-member flags are stored app-wide
                        // before the screen closes.
                        App.getInstance().setEnabled(s.getData().isFirstCheckin());
                        NetworkUtils.setGroupMember(context, s.getData().isGroupMember());

                        // The caller gets its own launch extras copied back into the RESULT_OK
                        // data.
                        Intent data = new Intent();
                        if (getIntent().getExtras() != null) {
                            data.putExtras(getIntent().getExtras());
                        }
                        setResult(Activity.RESULT_OK, data);
                        Toast.makeText(getApplicationContext(), R.string.toast_login_success, Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    // A failed profile fetch only hides loading; the activity stays open with no
                    // message.
                    case 3:
                        hideLoading();
                        break;
                    case 4:
                        showLoading();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // RESULT_OK from FeebeeMainActivity clears the current session and returns RESULT_OK
            // with the launch extras. Result 1, set by its close button, closes this screen too.
            // Any other result leaves this screen open.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    SessionManager.getInstance().clearSession();
                    Intent intent = new Intent();
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    setResult(resultCode, intent);
                    finish();
                } else if (resultCode == 1) {
                    finish();
                }
                break;
            case 5001:
                // A failed or cancelled Google pick hides the loading started by the Google button
                // and shows a toast.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                if (task.isSuccessful()) {
                    loginWithGoogleAccount(task.getResult());
                } else {
                    hideLoading();
                    Toast.makeText(getApplicationContext(), R.string.toast_google_login_cancel, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs for every request code, after the switch, so Facebook's own request reaches the
        // callback registered in setupViews.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created before setupViews, which registers the Facebook callback on it.
        callbackManager = CallbackManager.Factory.create();
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //View models
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Both view models must exist before setupViews, because its observers and click handlers
        // use them.
        userViewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);

        //set up google signin
        setupGoogleSignIn();

        //Setup view activity
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreen(getClass(), "login");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs out the Facebook SDK session whenever the screen stops after a Facebook success,
        // including while the app login is still pending.
        if (facebookLoggedIn) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
