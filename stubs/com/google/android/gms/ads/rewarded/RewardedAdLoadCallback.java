/*
 * Stands in for Google Mobile Ads' RewardedAdLoadCallback: the outcome of RewardedAd.load, each a
 * no-op until overridden.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
