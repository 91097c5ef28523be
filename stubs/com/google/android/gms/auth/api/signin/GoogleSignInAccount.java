package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import signin.TestAccount;

/** Stands in for Google Play services' GoogleSignInAccount: the local test account. */
public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return TestAccount.name(email);
    }

    /** The test account has no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
