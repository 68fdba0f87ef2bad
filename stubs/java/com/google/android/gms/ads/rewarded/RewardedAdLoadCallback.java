/*
 * Stand-in for Google Mobile Ads (AdMob, its older API: com.google.android.gms.ads), which is not
 * served and is an ad service. Written for this project from the calls its code makes; see
 * README.md, "Stand-ins (stubs/)". No ad ever fills: every load ends in a failure.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/** Told how loading a rewarded ad ended; every method does nothing unless overridden. */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    /** Hands the failure on to the older onRewardedAdFailedToLoad(int). */
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
        onRewardedAdFailedToLoad(loadAdError.getCode());
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
