package androidx.credentials.exceptions;

/** Stands in for androidx.credentials' ClearCredentialException. */
public abstract class ClearCredentialException extends Exception {

    protected ClearCredentialException(String message) {
        super(message);
    }
}
