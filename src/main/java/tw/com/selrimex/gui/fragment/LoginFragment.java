/*
 * Runs the login screen, which offers Facebook sign-in, Google sign-in through the Credential
 * Manager, a separate in-app login screen and a register screen. Both social flows first gather a
 * profile (id, email, name, picture) and pass it to loginViewModel.login with a numeric provider
 * code. The login state observer then starts userViewModel.fetchUser. The user result observer
 * finishes the host activity with RESULT_OK, copying the extras the activity was started with. The
 * facebookLoggedIn and googleSignedIn flags record which provider session was opened, so that
 * onDestroyView can log out of it.
 */
package tw.com.selrimex.gui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.appsflyer.AppsFlyerLib;
import com.facebook.GraphResponse;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.UserData;
import tw.com.selrimex.network.exception.UserError;

import unnamed.Analytics;
import androidx.activity.result.ActivityResultCallback;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.core.content.ContextCompat;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialManager;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.FeatureFlags;
import unnamed.FragmentNavigator;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import androidx.activity.result.ActivityResultLauncher;
import androidx.credentials.Credential;
import unnamed.LoginBinding;
import unnamed.LoginViewModel;
import unnamed.Logger;
import androidx.navigation.NavController;
import unnamed.NetworkUtils;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.UserProfileViewModel;

public class LoginFragment extends BaseFragment {
    private static final String LOG_TAG = Logger.tagFor(LoginFragment.class);
    /**
     * Valid only between onCreateView and onDestroyView, which sets it to null; code that runs
     * after the view is destroyed must not touch it.
     */
    private LoginBinding binding;

    private NavController navController;
    private LoginViewModel loginViewModel;
    private UserProfileViewModel userViewModel;
    private ActivityResultLauncher<Collection<String>> facebookLauncher;
    /**
     * Set once Facebook returns a login result and read in onDestroyView to decide whether to call
     * LoginManager.logOut.
     */
    private boolean facebookLoggedIn = false;
    /**
     * Set as soon as the Credential Manager returns any credential, and cleared in onDestroyView
     * after the clear request is sent.
     */
    private boolean googleSignedIn = false;
    /**
     * Created in onCreate; the same instance both fetches the Google credential and later clears
     * the credential state.
     */
    private CredentialManager credentialManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        navController = NavHostFragment.findNavController(this);

        // Both view models are scoped to this fragment, so they survive configuration changes but
        // are not shared with other fragments.
        loginViewModel = new ViewModelProvider(this)
                .get(LoginViewModel.class);

        userViewModel = new ViewModelProvider(this)
                .get(UserProfileViewModel.class);

        // Activity result launchers must be registered before the fragment reaches STARTED;
        // registering here in onCreate meets that rule, and the launcher is only launched later
        // from the Facebook button.
        facebookLauncher = registerForActivityResult(LoginManager.getInstance().createLogInActivityResultContract(),
                new ActivityResultCallback<CallbackManager.ActivityResultParameters>() {
                    @Override
                    public void onActivityResult(CallbackManager.ActivityResultParameters result) {

                        // A fresh callback is built for each result. Cancel and error do nothing,
                        // which is consistent because the Facebook button never calls showLoading,
                        // so there is no spinner to hide.
                        FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
                            @Override
                            public void onCancel() {



                            }

                            @Override
                            public void onError(FacebookException exception) {


                            }

                            @Override
                            public void onSuccess(LoginResult result) {

                                fetchFacebookProfile(result);
                            }
                        };


                        // The Facebook LoginManager parses the raw result code and data and routes
                        // the outcome to exactly one of the callback methods above.
                        LoginManager.getInstance().onActivityResult(result.getResultCode(), result.getData(), callback);
                    }
                });

        credentialManager = CredentialManager.create(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = LoginBinding.inflate(inflater,
                container, false);


        // When this flag is set the button is gone, so requestGoogleCredential can only be reached
        // while the button is shown.
        if (FeatureFlags.shouldHideGoogleLogin()) {
            binding.googleButton.setVisibility(View.GONE);
        }

        binding.contentLayout.setVisibility(View.VISIBLE);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller receives the activity's
                // default result (RESULT_CANCELED) rather than RESULT_OK.
                requireActivity().finish();
            }
        });
        binding.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.getInstance().trackEvent("login",
                        "fb login", "fb login");


                AppsFlyerLib.getInstance().logEvent(getContext(), "af_login", null);


                // Requests the email permission because fetchFacebookProfile refuses to log in
                // when the returned email is missing or empty.
                facebookLauncher
                        .launch(
                                Arrays.asList("public_profile", "email")
                        );
            }
        });
        binding.googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner shown here is hidden either by showGoogleError or by the observers
                // in onViewCreated once the login or user request settles.
                showLoading();

                Analytics.getInstance().trackEvent("login",
                        "google login", "google login");


                AppsFlyerLib.getInstance().logEvent(getContext(), "af_login", null);

                requestGoogleCredential();
            }
        });

        binding.feebeeLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navController.navigate(R.id.action_login_to_feebee_login);
            }
        });

        // Colours characters 8 to 13 of the register text.
        SpannableString description = new SpannableString(
                binding.registerText.getText()
        );
        // The end index is exclusive, so five characters (indices 8 to 12) are coloured. If the
        // register text is shorter than 13 characters, setSpan throws IndexOutOfBoundsException.
        description.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_1)),
                8, 13, 33
        );
        binding.registerText.setText(description);
        binding.registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navController.navigate(R.id.action_login_to_register);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen from the in-app login or register
        // screen logs another screen view.
        Analytics.getInstance().trackScreen(getClass(), "login");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not collect duplicate observers.
        loginViewModel.getLoginState().observe(getViewLifecycleOwner(), new ResultObserver<Resource<String>>() {
            @Override
            public void onChange(Resource<String> resource) {
                switch (resource.getStatus()) {
                    // The spinner stays up through this case; it is hidden only when the user
                    // fetch reports status 2 or 3 in the second observer.
                    case 2:


                        userViewModel.fetchUser(getContext());
                        break;
                    case 3:

                        hideLoading();
                        // A UserError gets the generic error dialog, and every other error goes to
                        // ErrorHandler with the activity.
                        if (resource.getError() instanceof UserError) {
                            DimensionUtils.showErrorDialog(getContext());
                        } else {
                            ErrorHandler.handle(getActivity(), resource.getError());
                        }
                        break;
                    case 4:

                        showLoading();
                        break;
                }
            }

        });

        userViewModel.getUserResult().observe(getViewLifecycleOwner(), new ResultObserver<Resource<UserData>>() {
            @Override
            public void onChange(Resource<UserData> resource) {
                switch (resource.getStatus()) {
                    // Reached only after fetchUser, so this is the end of a completed login;
                    // resource.getData() is dereferenced without a null check.
                    case 2:

                        hideLoading();

                        FragmentNavigator.getInstance().clearCache(false);


                        // The first check-in flag from the fetched user is written into App's
                        // enabled state.
                        App.getInstance().setEnabled(resource.getData().isFirstCheckin());


                        NetworkUtils.setGroupMember(getContext(),
                                resource.getData().isGroupMember());


                        Toast.makeText(getContext(), R.string.login_success,
                                Toast.LENGTH_SHORT).show();


                        // The null check guards against the fragment being detached when the
                        // result arrives. Copying the launch extras into the result lets the
                        // caller match the OK result to the request it made.
                        if (getActivity() != null) {

                            Intent intent = new Intent();

                            if (getActivity().getIntent().getExtras() != null) {
                                intent.putExtras(getActivity().getIntent().getExtras());
                            }
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            requireActivity().finish();
                        }
                        break;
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
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view hierarchy; the fragment instance can outlive its view.
        binding = null;


        // Clears the flag before logging out, so a later onDestroyView for a recreated view does
        // not log out again.
        if (facebookLoggedIn) {
            facebookLoggedIn = false;

            Logger.debug(LOG_TAG, "facebook logout success");


            LoginManager.getInstance().logOut();
        }

        if (googleSignedIn) {
            googleSignedIn = false;

            ClearCredentialStateRequest request = new ClearCredentialStateRequest();

            // The clear runs on a newly created single-thread executor, so its callbacks run off
            // the main thread; they only log, so they touch no views.
            credentialManager.clearCredentialState(request,
                    new CancellationSignal(),
                    Executors.newSingleThreadExecutor(),
                    new CredentialManagerCallback<Void, ClearCredentialException>() {
                        @Override
                        public void onResult(Void result) {

                            Logger.debug(LOG_TAG, "google logout success");
                        }

                        @Override
                        public void onError(ClearCredentialException e) {

                            Logger.debug(LOG_TAG, "google logout fail: %s", e.getMessage());
                        }
                    });
        }

    }

    private void fetchFacebookProfile(LoginResult result) {

        // Set before the profile request, so onDestroyView logs out of Facebook even when the
        // profile fetch or the login that follows it fails.
        facebookLoggedIn = true;


        // The token's user id, not the "id" field from the profile JSON, is the id sent to the
        // login call.
        String userId = result.getAccessToken().getUserId();


        // Captured now, because onCompleted runs later, when getActivity might return null.
        Context context = getActivity();


        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject me, GraphResponse response) {

                        // A null profile means the Graph request failed. The isAdded check skips
                        // the dialog when the fragment has already left its activity.
                        if (me == null) {
                            if (isAdded()) {
                                DimensionUtils.showErrorDialog(getContext());
                            }
                            return;
                        }
                        String userName = null;
                        String userEmail = null;
                        String pictureUrl = null;

                        // Fields are read in order, so a JSONException on "name" leaves email and
                        // picture null as well; the check below then rejects the login.
                        try {
                            userName = me.has("name") ? me.getString("name") : null;
                            userEmail = me.has("email") ? me.getString("email") : null;
                            // The profile "id" is placed into the picture URL template at %s;
                            // without an id the picture stays null.
                            pictureUrl = me.has("id") ? String.format(
                                    "http://graph.facebook.com/%s/picture?width=200&height=200",
                                    me.getString("id")) : null;
                        } catch (JSONException exception) {

                            Logger.error(LOG_TAG, "JSONException: %s", exception.toString());
                        }

                        // All three values are required; for example, a profile with a name and an
                        // id but an empty email shows the Facebook error toast and does not log
                        // in.
                        if (userName != null && !TextUtils.isEmpty(userEmail) && pictureUrl != null) {

                            // The numeric code 1 is the provider argument here, and the Google
                            // flow passes 2 in the same position.
                            loginViewModel.login(
                                    context,
                                    1,
                                    userId,
                                    userEmail,
                                    pictureUrl,
                                    userName
                            );
                        } else {

                            Toast.makeText(getContext(), R.string.error_facebook,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

        Bundle param = new Bundle(1);

        // Five fields are requested, but only id, name and email are read in onCompleted.
        param.putString("fields", "id,name,email,gender, birthday");


        request.setParameters(param);


        request.executeAsync();
    }

    private void requestGoogleCredential() {

        // The server client id comes from string resources, and the returned ID token is issued
        // for that client.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder(
                getString(R.string.google_credential_web_client_id)
        ).build();


        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();


        // The callback runs on a newly created single-thread executor, which is why every view or
        // toast change below is posted with runOnUiThread.
        credentialManager.getCredential(getContext(),
                request,
                new CancellationSignal(),
                Executors.newSingleThreadExecutor(),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {

                        googleSignedIn = true;


                        Credential credential = result.getCredential();



                        // Only the Google ID token credential type is parsed; any other type is
                        // reported through showGoogleError with the type string as the message.
                        if (credential
                                .getType()
                                .equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")
                        ) {

                            // Parses the credential's data bundle into typed Google fields such as
                            // id, email, display name and picture.
                            GoogleIdTokenCredential googleIdTokenCredential =
                                    GoogleIdTokenCredential.createFrom(credential.getData());

                            // If the activity is gone, login is not started and the spinner from
                            // the button click is left as it is.
                            if (getActivity() != null) {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A missing picture becomes an empty string, so the login
                                        // call always receives a non-null icon URL.
                                        String iconUrl = googleIdTokenCredential.getProfilePictureUri() != null ?
                                                googleIdTokenCredential.getProfilePictureUri().toString() : "";


                                        loginViewModel.login(
                                                getContext(),
                                                2,
                                                googleIdTokenCredential.getUserId(),
                                                googleIdTokenCredential.getEmail(),
                                                iconUrl,
                                                googleIdTokenCredential.getDisplayName()
                                        );
                                    }
                                });
                            }
                        } else {


                            showGoogleError(credential.getType());
                        }
                    }

                    @Override
                    public void onError(GetCredentialException e) {

                        // Also reached when the user dismisses the account picker, because that
                        // cancellation is delivered as a GetCredentialException and shows the same
                        // toast.
                        showGoogleError(e.getMessage());
                    }
                }
        );
    }

    /**
     * Called from the Credential Manager executor thread, so the UI work is posted to the main
     * thread; it also hides the spinner shown by the Google button.
     */
    private void showGoogleError(String message) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    hideLoading();
                    // The message is substituted into the error_google format string, so that
                    // resource must contain a placeholder.
                    Toast.makeText(getContext(), getString(R.string.error_google, message),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
