package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

import signin.TestAccount;

/**
 * Stands in for Google Play services' GoogleAuthUtil: an OAuth token for the local test account
 * (see signin.TestAccount), derived from its e-mail.
 */
public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, Account account, String scope) throws GoogleAuthException, IOException {
        if (!account.name.equals(TestAccount.email())) {
            throw new GoogleAuthException("Unknown account: " + account.name);
        }
        return TestAccount.token("google", account.name);
    }
}
