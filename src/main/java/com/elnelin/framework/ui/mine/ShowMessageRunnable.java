/*
 * Holds a string resource id and shows it through MineFragment.showError only when run is called.
 */
package com.elnelin.framework.ui.mine;

class ShowMessageRunnable implements Runnable {
  final MineFragment fragment;
  final int resId;

  ShowMessageRunnable(MineFragment fragment, int resId) {
    this.fragment = fragment;
    this.resId = resId;
  }

  @Override
  public void run() {
    fragment.showError(resId);
  }
}
