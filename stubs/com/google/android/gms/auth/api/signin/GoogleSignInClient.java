package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import signin.TestAccount;

/**
 * Stands in for Google Play services' GoogleSignInClient. No account picker exists here: the sign-in
 * intent already carries the pick, the local test account that the system property
 * {@code signin.account} names (see signin.TestAccount), or none, which reads as cancelled. It comes
 * back as the activity result's data.
 */
public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_EMAIL = "signin.account";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        String email = TestAccount.email();
        if (email != null) {
            intent.putExtra(EXTRA_EMAIL, email);
        }
        return intent;
    }
}
