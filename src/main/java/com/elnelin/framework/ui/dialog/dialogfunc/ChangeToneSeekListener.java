package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Keeps AppState.changeTone and the dialog's tone label in step with the seek bar.
 */
class ChangeToneSeekListener implements BubbleSeekBar.b_2 {
  final ChangeToneDialog dialog;

  ChangeToneSeekListener(ChangeToneDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    // Uses the float value rather than the integer progress, so fractional tone values are kept.
    AppState.changeTone = progressFloat;
    dialog.tvChangetoneValue.setText(AppState.changeTone + "");

  }

  @Override
  public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }

  @Override
  public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
