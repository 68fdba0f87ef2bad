/*
 * Counts down the splash ad, updating the skip button each tick and opening the main screen at the
 * end.
 */
package com.elnelin.framework.ui.splash;

import android.os.CountDownTimer;

class SkipAdTimer extends CountDownTimer {

  final SplashActivity activity;

  SkipAdTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    if (!activity.isFinishing()) {
      activity.goToMain();
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // With 4500 ms left, 4500/1000+1 = 5; the +1 keeps the label from reaching 0.
    activity.btnSkipAd.setText(String.format(activity.getResources().getString(2131558845), String.valueOf((int) millisUntilFinished / 1000 + 1)));
  }
}
