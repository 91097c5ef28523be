package androidx.credentials.exceptions;

/** Stands in for androidx.credentials' GetCredentialCancellationException: the user cancelled. */
public class GetCredentialCancellationException extends GetCredentialException {

    public GetCredentialCancellationException(String message) {
        super(message);
    }
}
