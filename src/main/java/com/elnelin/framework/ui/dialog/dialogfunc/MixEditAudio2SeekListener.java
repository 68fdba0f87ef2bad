/*
 * Ties a BubbleSeekBar's progress to the second audio volume held in shared static state, and
 * echoes it on the MixEditDialog label; the value is written on every progress callback, not only
 * when the thumb is released.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Stores the float argument in the global AudioParams.audio2Vol and shows it via
 * String.valueOf, e.g. 0.8 reads "0.8".
 */
class MixEditAudio2SeekListener implements BubbleSeekBar.OnProgressChangedListener {
  final MixEditDialog dialog;

  MixEditAudio2SeekListener(MixEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
    AudioParams.audio2Vol = v;
    dialog.tvAudio2VolValue.setText(String.valueOf(v));
  }

  /**
   * Left empty because each change has already been stored by onProgressChanged, so release needs
   * no extra step.
   */
  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

  }
}
