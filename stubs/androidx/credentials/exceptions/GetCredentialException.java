package androidx.credentials.exceptions;

/** Stands in for androidx.credentials' GetCredentialException. */
public abstract class GetCredentialException extends Exception {

    protected GetCredentialException(String message) {
        super(message);
    }
}
