package com.elnelin.framework.ui.mine;

import com.elnelin.framework.utils.AdUtils;
import com.elnelin.framework.utils.TimeUtils;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Handles the rewarded ad that MineHandler shows from the limit-times confirm.
 */
class MineRewardCallback extends RewardedAdCallback {
  final MineHandler handler;

  MineRewardCallback(MineHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onRewardedAdClosed() {
    // Load a fresh ad for the next time
    handler.fragment.rewardedAd = AdUtils.loadRewardedAd(handler.fragment.getActivity());
  }

  @Override
  public void onUserEarnedReward(RewardItem rewardItem) {
    // A completed reward lowers the stored count of limited uses by one, so 3 becomes 2.
    // loadLimitTimes then shows it.
    TimeUtils.setTimes(TimeUtils.getTimes() - 1);
    handler.fragment.presenter.loadLimitTimes();
  }

  @Override
  public void onRewardedAdFailedToShow(int i) {
  }

  @Override
  public void onRewardedAdOpened() {
  }
}
