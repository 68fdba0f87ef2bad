/*
 * Wraps AudioEditActivity.updateDisplay in a Runnable, so the redraw can be posted instead of
 * called directly.
 */
package com.elnelin.framework.ui.ringedit;

class RefreshRunnable implements Runnable {
  final AudioEditActivity activity;
  RefreshRunnable(AudioEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.updateDisplay();
  }
}
