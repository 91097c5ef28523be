/*
 * Builds AdError values from a caller's code and message; the two factories differ only in the
 * fixed domain string, which separates adapter errors from SDK-reported ones.
 */
package unnamed;

import com.google.android.gms.ads.AdError;

/**
 * Contains InMobi-specific mediation adapter errors.
 */
public abstract class InMobiAdErrors {

    public static AdError createMediationAdError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage, "com.google.ads.mediation.inmobi");
    }

    public static AdError createInMobiSdkError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage, "com.inmobi.sdk");
    }
}
