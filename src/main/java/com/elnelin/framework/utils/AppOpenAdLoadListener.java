/*
 * Receives the result of AppOpenManager.loadAd. A loaded ad is stored on the manager together with
 * the current time, which isAdAvailable later checks against a four-hour window. A failed load
 * changes nothing on the manager.
 */
package com.elnelin.framework.utils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

class AppOpenAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    final AppOpenManager manager;

    AppOpenAdLoadListener(AppOpenManager mAppOpenManager) {
        this.manager = mAppOpenManager;
    }

    @Override
    public void onAppOpenAdLoaded(AppOpenAd ad) {
        this.manager.appOpenAd = ad;
        this.manager.loadTime = new Date().getTime();
    }

    @Override
    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
    }
}
