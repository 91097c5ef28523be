package com.google.android.libraries.identity.googleid;

import android.net.Uri;
import android.os.Bundle;

import androidx.credentials.Credential;

import signin.TestAccount;

/**
 * Stands in for Google's GoogleIdTokenCredential: the Google ID token credential of the local test
 * account (see signin.TestAccount), with the members the app reads.
 */
public class GoogleIdTokenCredential extends Credential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private static final String KEY_EMAIL = "signin.account";

    private final String email;

    private GoogleIdTokenCredential(String email, Bundle data) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
        this.email = email;
    }

    /** The credential Credential Manager hands out for the account. */
    public static GoogleIdTokenCredential forAccount(String email) {
        Bundle data = new Bundle();
        data.putString(KEY_EMAIL, email);
        return new GoogleIdTokenCredential(email, data);
    }

    public static GoogleIdTokenCredential createFrom(Bundle data) {
        return forAccount(data.getString(KEY_EMAIL));
    }

    /** The ID token, which the app hands its server as the user's id. */
    public String getUserId() {
        return TestAccount.token("google", email);
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return TestAccount.name(email);
    }

    /** The test account has no photo. */
    public Uri getProfilePictureUri() {
        return null;
    }
}
