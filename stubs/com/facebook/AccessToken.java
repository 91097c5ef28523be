package com.facebook;

import signin.TestAccount;

/** Stands in for the Facebook SDK's AccessToken: the token of a signed-in test account. */
public final class AccessToken {
    private final String token;
    /** The account's e-mail, which GraphRequest's "me" answers with. */
    final String email;

    public AccessToken(String token, String email) {
        this.token = token;
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    /** The account's Facebook user id, the same id the "me" request answers with. */
    public String getUserId() {
        return TestAccount.id(email);
    }
}
