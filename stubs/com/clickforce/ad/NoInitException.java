/*
 * Stands in for the ClickForce ad SDK's NoInitException (the SDK isn't served; its interstitial
 * view is the first commit's unnamed/AdInterstitialView): thrown when an ad is shown before an
 * activity was attached.
 */
package com.clickforce.ad;

public class NoInitException extends RuntimeException {
}
