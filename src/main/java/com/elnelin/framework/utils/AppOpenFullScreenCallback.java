/*
 * Follows an app-open ad while it is on screen. Showing it sets the shared isShowingAd flag.
 * Dismissing it clears the flag, drops the used ad and asks the manager to load the next one, so
 * each ad is shown once.
 */
package com.elnelin.framework.utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AppOpenFullScreenCallback extends FullScreenContentCallback {
    final AppOpenManager manager;

    AppOpenFullScreenCallback(AppOpenManager mAppOpenManager) {
        this.manager = mAppOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
