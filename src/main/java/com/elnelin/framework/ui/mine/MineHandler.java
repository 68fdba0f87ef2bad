/*
 * Runs fragment work from messages on this Handler's thread. It reads and replaces the fragment's
 * rewardedAd and calls its presenter. It passes ad events to a MineRewardCallback, which keeps a
 * reference back to this handler.
 */
package com.elnelin.framework.ui.mine;

import android.os.Handler;
import android.os.Message;

import com.elnelin.framework.R;
import com.elnelin.framework.utils.AdUtils;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

class MineHandler extends Handler {
  final MineFragment fragment;

  MineHandler(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message) {
    // arg1 1 shows the rewarded ad, 999 refreshes the presenter
    switch (message.arg1) {
      case 1:
        if (fragment.rewardedAd.isLoaded()) {
          RewardedAdCallback adCallback =
              new MineRewardCallback(this);
          fragment.rewardedAd.show(fragment.getActivity(), adCallback);
        } else {
          // An ad that has not loaded yet shows the auth_fail message and starts a fresh load for
          // the next attempt.
          fragment.showError(R.string.auth_fail);
          if (fragment.rewardedAd != null) {
            fragment.rewardedAd = AdUtils.loadRewardedAd(fragment.getContext());
          }
        }
        break;
      // Any other arg1 value is ignored.
      case 999:
        fragment.presenter.loadLimitTimes();
        break;
    }
  }
}
