package com.elnelin.framework.ui.mine;

import android.content.DialogInterface;

/**
 * After the coupon dialog closes, this loads the limited uses and the user again, as onResume
 * does.
 */
class FragmentDismissListener implements DialogInterface.OnDismissListener {
  final MineFragment fragment;

  FragmentDismissListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    fragment.presenter.loadLimitTimes();
    fragment.presenter.loadUserInfo();
  }
}
