package com.elnelin.framework.ui.dialog.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps bgVoice and its label in step with the slider on every change. Release and final
 * events are ignored.
 */
class BgVoiceSeekListener implements BubbleSeekBar.OnProgressChangedListener {
  final VoiceAlignDialog dialog;

  BgVoiceSeekListener(VoiceAlignDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    this.dialog.bgVoice = progressFloat;
    // The label shows the raw float with no unit; for example, 0.5 shows as "0.5".
    this.dialog.tvBgVoiceValue.setText(String.valueOf(progressFloat));
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat,
      boolean fromUser) {
  }
}
