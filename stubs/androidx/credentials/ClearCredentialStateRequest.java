package androidx.credentials;

/** Stands in for androidx.credentials' ClearCredentialStateRequest. */
public class ClearCredentialStateRequest {
}
