/*
 * Copies a bubble seek bar's progress into the shared AppState.padLength and shows it with an "s"
 * suffix in the dialog's length label; the release and final callbacks do nothing.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class PadLengthSeekListener implements BubbleSeekBar.OnProgressChangedListener {
  final PadDialog familyDialog;

  PadLengthSeekListener(PadDialog padDialog) {
    this.familyDialog = padDialog;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress,
      float progressFloat, boolean fromUser) {
    // Stored whether or not the user moved the bar; progress 5 shows "5s".
    AppState.padLength = progress;
    familyDialog.tvPadLengthValue.setText(AppState.padLength+"s");
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress,
      float progressFloat) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress,
      float progressFloat, boolean fromUser) {

  }
}
