package androidx.credentials;

/** Stands in for androidx.credentials' CredentialManagerCallback. */
public interface CredentialManagerCallback<R, E extends Throwable> {

    void onResult(R result);

    void onError(E e);
}
