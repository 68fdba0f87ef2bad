/*
 * Routes a seek bar's integer progress into one of two static AppState slots, chosen by the
 * fragment's usePrimarySet flag at each change; the other two callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.xw.repo.BubbleSeekBar;
import com.elnelin.framework.config.AppState;

class HighpassIntListener implements BubbleSeekBar.OnProgressChangedListener {
  final HighpassFragment fragment;

  HighpassIntListener(HighpassFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    // The flag is read on each change: with it false, progress 40 sets highpassIntB and leaves
    // highpassIntA unchanged.
    if (fragment.usePrimarySet) {
      AppState.highpassIntA = progress;
    } else {
      AppState.highpassIntB = progress;
    }
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
