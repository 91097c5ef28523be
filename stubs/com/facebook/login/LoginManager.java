package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import signin.TestAccount;

/**
 * Stands in for the Facebook SDK's LoginManager. No Facebook screen is shown: a login finishes at
 * once, on the main thread, for the local test account that the system property
 * {@code signin.account} names (see signin.TestAccount), and is cancelled when none is set. The
 * result travels as the real one does: as an activity result (RESULT_OK with the account, or
 * RESULT_CANCELED) to the registered callback, or through the login contract.
 */
public class LoginManager {
    /** The request code of the login's activity result, as in the SDK. */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_EMAIL = "signin.account";
    private static final LoginManager INSTANCE = new LoginManager();

    private final Set<CallbackManager> callbackManagers = Collections.newSetFromMap(new WeakHashMap<>());

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
        callbackManagers.add(callbackManager);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    private void logIn() {
        Intent data = loginData();
        int resultCode = data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CallbackManager callbackManager : new ArrayList<>(callbackManagers)) {
                callbackManager.onActivityResult(LOGIN_REQUEST_CODE, resultCode, data);
            }
        });
    }

    /** Launching it gives the login's result without starting an activity. */
    public ActivityResultContract<Collection<String>, CallbackManager.ActivityResultParameters> createLogInActivityResultContract() {
        return new ActivityResultContract<Collection<String>, CallbackManager.ActivityResultParameters>() {
            @Override
            public Intent createIntent(Context context, Collection<String> permissions) {
                return new Intent();
            }

            @Override
            public SynchronousResult<CallbackManager.ActivityResultParameters> getSynchronousResult(
                    Context context, Collection<String> permissions) {
                Intent data = loginData();
                return new SynchronousResult<>(parseResult(
                        data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data));
            }

            @Override
            public CallbackManager.ActivityResultParameters parseResult(int resultCode, Intent data) {
                return new CallbackManager.ActivityResultParameters(resultCode, data);
            }
        };
    }

    /** Success for a RESULT_OK that carries the account; anything else is a cancel. */
    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String email = data != null ? data.getStringExtra(EXTRA_EMAIL) : null;
        if (resultCode == Activity.RESULT_OK && email != null) {
            callback.onSuccess(new LoginResult(new AccessToken(TestAccount.token("facebook", email), email)));
        } else {
            callback.onCancel();
        }
        return true;
    }

    public void logOut() {
    }

    /** The activity result's data for the test account, or null when none is set. */
    private static Intent loginData() {
        String email = TestAccount.email();
        return email != null ? new Intent().putExtra(EXTRA_EMAIL, email) : null;
    }
}
