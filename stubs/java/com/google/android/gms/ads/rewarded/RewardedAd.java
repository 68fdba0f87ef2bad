/*
 * Stand-in for Google Mobile Ads (AdMob, its older API: com.google.android.gms.ads), which is not
 * served and is an ad service. Written for this project from the calls its code makes; see
 * README.md, "Stand-ins (stubs/)". No ad ever fills: every load ends in a failure.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** A rewarded ad that never loads: isLoaded() stays false and show() reports a failure. */
public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onRewardedAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.")));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdFailedToShow(new AdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show."));
    }
}
