/*
 * Load callback for AdUtils.loadRewardedAd. It ignores success and passes failures only to the
 * base RewardedAdLoadCallback.
 */
package com.elnelin.framework.utils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class RewardedAdLoadListener extends RewardedAdLoadCallback {
    RewardedAdLoadListener() {
    }

    @Override
    public void onRewardedAdLoaded() {
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
        super.onRewardedAdFailedToLoad(loadAdError);
    }
}
