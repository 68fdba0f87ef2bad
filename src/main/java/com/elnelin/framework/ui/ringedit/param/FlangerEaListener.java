/*
 * Writes a seek bar's integer progress into the static AppState.flangerEa on every change
 * callback, whether or not the user caused it; the release and final callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.xw.repo.BubbleSeekBar;
import com.elnelin.framework.config.AppState;

class FlangerEaListener implements BubbleSeekBar.OnProgressChangedListener {
  final FlangerFragment fragment;

  FlangerEaListener(FlangerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    // Stores the integer progress, not progressFloat; the latest change overwrites earlier ones.
    AppState.flangerEa = progress;
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
