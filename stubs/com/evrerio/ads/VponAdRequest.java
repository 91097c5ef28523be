/*
 * Stands in for the Vpon ad SDK's VponAdRequest (the SDK isn't served, and no first-commit file
 * declares it): an ad request with its builder and error codes.
 */
package com.evrerio.ads;

public class VponAdRequest {
    public enum VponErrorCode {
        NO_FILL
    }

    VponAdRequest() {
    }

    public static class Builder {
        public VponAdRequest build() {
            return new VponAdRequest();
        }
    }
}
