/*
 * Copies the tempo seek bar's value into shared AppState and shows it in the fragment's tempo
 * label.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class TempoProgressListener implements BubbleSeekBar.OnProgressChangedListener {
  final TempoFragment fragment;

  TempoProgressListener(TempoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float value, boolean fromUser) {
    // Runs on every change, whether or not fromUser is set, so AppState.tempoRate always tracks
    // the bar.
    AppState.tempoRate = value;
    // String concatenation renders the float, so a value of 1.5 shows as "1.5".
    this.fragment.tvTempoValue.setText(""+AppState.tempoRate);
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
