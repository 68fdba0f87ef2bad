package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

class VolAdjustSeekListener implements BubbleSeekBar.OnProgressChangedListener {
  final VolAdjustDialog dialog;

  VolAdjustSeekListener(VolAdjustDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
    // Stores the float argument in the global AudioParams.volume, then shows that stored value in
    // the dialog's label.
    AudioParams.volume = v;
    dialog.tvVolValue.setText(AudioParams.volume + "");
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

  }
}
