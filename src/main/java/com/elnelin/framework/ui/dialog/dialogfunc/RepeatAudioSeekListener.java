/*
 * Writes the repeat count chosen on the dialog's BubbleSeekBar into the shared AppState. It also
 * shows that count in the dialog's tvRepeatValue label each time progress changes, so other code
 * reading AppState sees the updated count straight away.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class RepeatAudioSeekListener implements BubbleSeekBar.OnProgressChangedListener {
  final RepeatAudioDialog dialog;

  RepeatAudioSeekListener(RepeatAudioDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Uses the int progress, so only whole counts are stored. fromUser is not checked, so every
   * change the bar reports is saved. For example, progress 3 stores 3 and the label reads "3".
   */
  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    AppState.repeatCount = progress;
    dialog.tvRepeatValue.setText(AppState.repeatCount + "");

  }

  /**
   * Releasing the bar does nothing extra, because the count is already saved on each change.
   */
  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
