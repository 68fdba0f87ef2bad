/*
 * Shows an app-open ad on each ON_START event it receives. Activity callbacks keep track of the
 * current activity, and onStart shows the cached ad if it is fresh and no ad is already on screen;
 * otherwise it starts a load. AppOpenAdLoadListener fills appOpenAd and loadTime.
 * AppOpenFullScreenCallback clears the ad and reloads it after dismissal.
 */
package com.elnelin.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.elnelin.framework.AudioApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * This is read once, when the class is initialised, so AudioApplication.instance must already
     * be set by then.
     */
    private static final String adUnitId = AudioApplication.instance.getString(2131558848);

    AppOpenAd appOpenAd;
    private Activity currentActivity;
    private AudioApplication myApplication = AudioApplication.instance;

    long loadTime;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * The flag is static so that AppOpenFullScreenCallback can set it and every manager sees the
     * same value.
     */
    static boolean isShowingAd = false;

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        // An ad counts as available only while it was loaded less than four hours ago. loadTime
        // starts at 0, but appOpenAd is null then, so the check fails either way.
        return this.appOpenAd != null && wasLoadedWithinHours(4);
    }

    public void showAdIfAvailable() {
        // When an ad is already showing or none can be used, a load starts instead; loadAd itself
        // returns early if a fresh ad is held.
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
            return;
        }
        Log.d("AppOpenManager", "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback = new AppOpenFullScreenCallback(this);

        this.appOpenAd.show(this.currentActivity, fullScreenContentCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        this.loadCallback = new AppOpenAdLoadListener(this);
        AdRequest request = createAdRequest();
        AppOpenAd.load(this.myApplication, adUnitId, request, 1, loadCallback);
    }

    // True if the ad was loaded less than the given number of hours ago.
    private boolean wasLoadedWithinHours(long hours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is below 4 × 3,600,000 =
        // 14,400,000, so the result is true.
        return new Date().getTime() - this.loadTime < hours * 3600000;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference until the next onActivityStarted or
        // onActivityResumed sets it again.
        this.currentActivity = null;
    }

}
