package com.elnelin.framework.ui.mine;

import android.content.DialogInterface;

/**
 * After the coupon dialog closes, this runs the same cancelExport then retryExport pair as
 * onResume.
 */
class FragmentDismissListener implements DialogInterface.OnDismissListener {
  final MineFragment fragment;

  FragmentDismissListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    fragment.presenter.cancelExport();
    fragment.presenter.retryExport();
  }
}
