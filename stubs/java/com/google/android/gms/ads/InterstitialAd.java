/*
 * Stand-in for Google Mobile Ads (AdMob, its older API: com.google.android.gms.ads), which is not
 * served and is an ad service. Written for this project from the calls its code makes; see
 * README.md, "Stand-ins (stubs/)". No ad ever fills: every load ends in a failure.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that never loads, so isLoaded() stays false and show() shows nothing. */
public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This runs even when setAdUnitId was never called, unlike AdMob's InterstitialAd, which
     * throws IllegalStateException when loadAd comes before an ad unit ID is set.
     */
    public void loadAd(AdRequest request) {
        final AdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.")));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
