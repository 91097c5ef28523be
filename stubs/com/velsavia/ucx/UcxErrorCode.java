/*
 * Stands in for the UCX ad SDK's UcxErrorCode (the SDK isn't served): why a banner failed.
 */
package com.velsavia.ucx;

public enum UcxErrorCode {
    NO_FILL,
    CONNECTION_ERROR,
    NETWORK_TIMEOUT,
    NETWORK_NO_FILL,
    NETWORK_INVALID_STATE,
    INVALID_REQUEST_URL
}
