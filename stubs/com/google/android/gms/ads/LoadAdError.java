/*
 * Stands in for Google Mobile Ads' LoadAdError: the error a failed load reports (here always "no
 * fill", code AdRequest.ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
