package com.elnelin.framework.ui.splash;

import com.elnelin.framework.ui.dialog.CommonMsgDialog;

class RetryClickListener implements CommonMsgDialog.SureCallback {
  final SplashActivity activity;

  RetryClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSure() {
    // Starts the ad and its countdown again, replacing the stored timer reference.
    activity.showAdAndCountdown();
  }
}
