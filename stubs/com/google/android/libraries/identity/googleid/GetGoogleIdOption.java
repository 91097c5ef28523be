package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

/**
 * Stands in for Google's GetGoogleIdOption: asks Credential Manager for a Google ID token. The
 * builder takes the server client id as the app passes it (the library's is set by
 * setServerClientId).
 */
public class GetGoogleIdOption extends CredentialOption {

    private GetGoogleIdOption() {
    }

    public static final class Builder {

        public Builder(String serverClientId) {
        }

        public GetGoogleIdOption build() {
            return new GetGoogleIdOption();
        }
    }
}
