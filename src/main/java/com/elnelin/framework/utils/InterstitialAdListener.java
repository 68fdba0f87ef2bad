/*
 * Keeps an interstitial in rotation: closing it starts loading the next one through AdUtils. A
 * click hands the optional Message to its target with arg1 set to 999.
 */
package com.elnelin.framework.utils;

import android.os.Message;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class InterstitialAdListener extends AdListener {
    final InterstitialAd ad;
    final Message message;

    InterstitialAdListener(InterstitialAd interstitialAd, Message message) {
        this.ad = interstitialAd;
        this.message = message;
    }

    @Override
    public void onAdClosed() {
        AdUtils.loadInterstitialAd(this.ad);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Without a Message, a click only reaches the base AdListener.
        if (this.message != null) {
            this.message.arg1 = 999;
            this.message.sendToTarget();
        }
    }
}
