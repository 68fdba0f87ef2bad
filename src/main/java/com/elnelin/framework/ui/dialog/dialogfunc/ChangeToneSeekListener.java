/*
 * Keeps the shared tone value in AppState in step with the dialog's BubbleSeekBar. It also copies
 * that value into the dialog's tvChangetoneValue label each time progress changes, so any other
 * code that reads AppState sees the new tone at once.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class ChangeToneSeekListener implements BubbleSeekBar.OnProgressChangedListener {
  final ChangeToneDialog dialog;

  ChangeToneSeekListener(ChangeToneDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Uses the float progress, not the int one, so fractional steps are kept. fromUser is not
   * checked, so every change the bar reports is stored. For example, progressFloat 1.5 stores 1.5
   * and the label shows "1.5".
   */
  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    AppState.changeTone = progressFloat;
    dialog.tvChangetoneValue.setText(AppState.changeTone + "");

  }

  /**
   * Nothing happens on release, because the value was already stored while the bar moved.
   */
  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
