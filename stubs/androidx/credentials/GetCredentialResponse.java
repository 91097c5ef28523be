/*
 * Wraps the one credential a sign-in returns, set when built and read back through getCredential.
 */
package androidx.credentials;

/** Stands in for androidx.credentials' GetCredentialResponse. */
public class GetCredentialResponse {
    private final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
