package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.concurrent.Executor;

import signin.TestAccount;

/**
 * Stands in for androidx.credentials' CredentialManager with Google's credential provider. No
 * account picker is shown: a request with a Google ID option gets the credential of the local test
 * account that the system property {@code signin.account} names (see signin.TestAccount); with none
 * set, or no such option, the user is taken to have cancelled. Callbacks run on the given executor.
 * The methods take the app's call forms (the library's are getCredentialAsync and
 * clearCredentialStateAsync).
 */
public class CredentialManager {

    private CredentialManager() {
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                              Executor executor,
                              CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String email = TestAccount.email();
        boolean asksGoogleId = false;
        for (CredentialOption option : request.credentialOptions) {
            asksGoogleId |= option instanceof GetGoogleIdOption;
        }
        if (email != null && asksGoogleId) {
            GetCredentialResponse response = new GetCredentialResponse(GoogleIdTokenCredential.forAccount(email));
            executor.execute(() -> callback.onResult(response));
        } else {
            executor.execute(() -> callback.onError(
                    new GetCredentialCancellationException("activity is cancelled by the user.")));
        }
    }

    /** Nothing is kept between sign-ins, so there is nothing to clear. */
    public void clearCredentialState(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                     Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
