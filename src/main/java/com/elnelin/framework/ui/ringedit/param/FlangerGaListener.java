/*
 * Writes a seek bar's integer progress into the static AppState.flangerGa on every change
 * callback, whether or not the user caused it; the release and final callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.xw.repo.BubbleSeekBar;
import com.elnelin.framework.config.AppState;

class FlangerGaListener implements BubbleSeekBar.OnProgressChangedListener {
  final FlangerFragment fragment;

  FlangerGaListener(FlangerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    // Stores the integer progress, not progressFloat; the latest change overwrites earlier ones.
    AppState.flangerGa = progress;
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
