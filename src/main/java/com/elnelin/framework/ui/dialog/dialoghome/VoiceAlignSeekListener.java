package com.elnelin.framework.ui.dialog.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps voiceAlign and its label in step with the slider on every change. Release and final
 * events are ignored.
 */
class VoiceAlignSeekListener implements BubbleSeekBar.OnProgressChangedListener {
  final VoiceAlignDialog dialog;

  VoiceAlignSeekListener(VoiceAlignDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    this.dialog.voiceAlign = progressFloat;
    // The label shows seconds; for example, 1.5 becomes "1.5s". The tip refreshes afterwards, so
    // it reads the new value.
    this.dialog.tvVoiceAlignValue.setText(progressFloat + "s");
    this.dialog.updateVoiceAlignTip();
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat,
      boolean fromUser) {
  }
}
