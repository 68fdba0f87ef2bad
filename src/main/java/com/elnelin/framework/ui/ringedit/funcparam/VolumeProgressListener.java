package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Copies the volume seek bar's value into shared AppState and shows it in the fragment's volume
 * label.
 */
class VolumeProgressListener implements BubbleSeekBar.OnProgressChangedListener {
  final VolumeFragment fragment;

  VolumeProgressListener(VolumeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float value, boolean fromUser) {
    // Runs on every change, whether or not fromUser is set, so AppState.volume always tracks the
    // bar.
    AppState.volume = value;
    // String concatenation renders the float, so a value of 0.8 shows as "0.8".
    this.fragment.tvVolValue.setText(""+ AppState.volume);
  }

  /**
   * Left empty because the value is already stored on each change.
   */
  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float value) {
  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float value, boolean fromUser) {
  }
}
