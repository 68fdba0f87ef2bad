/*
 * Routes a seek bar's float progress into one of two static AppState slots, chosen by the
 * fragment's usePrimarySet flag at each change; the other two callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.xw.repo.BubbleSeekBar;
import com.elnelin.framework.config.AppState;

class HighpassFloatListener implements BubbleSeekBar.OnProgressChangedListener {
  final HighpassFragment fragment;

  HighpassFloatListener(HighpassFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    // The flag is read on each change: with it true, progress 2.5 sets highpassFloatA and leaves
    // highpassFloatB unchanged.
    if (fragment.usePrimarySet) {
      AppState.highpassFloatA = progressFloat;
    } else {
      AppState.highpassFloatB = progressFloat;
    }
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
