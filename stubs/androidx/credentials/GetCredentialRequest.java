/*
 * Collects credential options through the Builder and hands them, as one list, to the request.
 */
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

/** Stands in for androidx.credentials' GetCredentialRequest: the credential options asked for. */
public class GetCredentialRequest {
    final List<CredentialOption> credentialOptions;

    GetCredentialRequest(List<CredentialOption> credentialOptions) {
        this.credentialOptions = credentialOptions;
    }

    public static final class Builder {
        private final List<CredentialOption> credentialOptions = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption credentialOption) {
            credentialOptions.add(credentialOption);
            return this;
        }

        /**
         * build accepts an empty option list here, unlike the library, whose GetCredentialRequest
         * throws IllegalArgumentException when no option is given.
         */
        public GetCredentialRequest build() {
            return new GetCredentialRequest(credentialOptions);
        }
    }
}
