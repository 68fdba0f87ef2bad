/*
 * Writes a seek bar's float progress into the static AppState.flangerIa on every change callback,
 * whether or not the user caused it; the release and final callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.xw.repo.BubbleSeekBar;
import com.elnelin.framework.config.AppState;

class FlangerIaListener implements BubbleSeekBar.OnProgressChangedListener {
  final FlangerFragment fragment;

  FlangerIaListener(FlangerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    // Uses progressFloat, unlike the other flanger listeners, which store the integer progress.
    AppState.flangerIa = progressFloat;
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
