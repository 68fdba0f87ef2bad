/*
 * Static helpers around the ads library: they load banners, create, load and show interstitials,
 * attach an InterstitialAdListener that reloads after close, and create rewarded ads. Every method
 * is static synchronized on AdUtils.class, so only one of them runs at a time across threads.
 */
package com.elnelin.framework.utils;

import android.content.Context;
import android.os.Message;

import com.elnelin.framework.config.AppConfig2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class AdUtils {
    public static synchronized void loadBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static synchronized InterstitialAd createInterstitialAd(Context context) {
        InterstitialAd interstitialAd;
        synchronized (AdUtils.class) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(2131558630));
        }
        return interstitialAd;
    }

    public static synchronized void loadInterstitialAd(InterstitialAd interstitialAd) {
        synchronized (AdUtils.class) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static synchronized void setInterstitialAdListener(InterstitialAd interstitialAd, Message message) {
        synchronized (AdUtils.class) {
            interstitialAd.setAdListener(new InterstitialAdListener(interstitialAd, message));
        }
    }

    public static synchronized void showInterstitialAd(Context context, InterstitialAd interstitialAd) {
        synchronized (AdUtils.class) {
            // The ad is shown only when it has finished loading and AppConfig2.isDebugMode is set;
            // otherwise the call does nothing. The toast appears only together with the ad.
            if (interstitialAd.isLoaded() && AppConfig2.isDebugMode) {
                interstitialAd.show();
                ToastUtils.showLongResource(context, 2131558657);
            }
        }
    }

    public static synchronized RewardedAd loadRewardedAd(Context context) {
        RewardedAd rewardedAd;
        synchronized (AdUtils.class) {
            rewardedAd = new RewardedAd(context, context.getString(2131558807));
            // The ad object is returned at once, before loading finishes; RewardedAdLoadListener
            // receives the outcome later.
            rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadListener());
        }
        return rewardedAd;
    }
}
