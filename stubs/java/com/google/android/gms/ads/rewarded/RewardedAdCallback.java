/*
 * Stand-in for Google Mobile Ads (AdMob, its older API: com.google.android.gms.ads), which is not
 * served and is an ad service. Written for this project from the calls its code makes; see
 * README.md, "Stand-ins (stubs/)". No ad ever fills: every load ends in a failure.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

/** Told what happens to a rewarded ad that is shown. */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    /** Hands the failure on to the older onRewardedAdFailedToShow(int). */
    public void onRewardedAdFailedToShow(AdError adError) {
        onRewardedAdFailedToShow(adError.getCode());
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
