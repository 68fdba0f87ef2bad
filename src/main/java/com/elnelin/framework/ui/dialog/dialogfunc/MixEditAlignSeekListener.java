package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

class MixEditAlignSeekListener implements BubbleSeekBar.OnProgressChangedListener {
  final MixEditDialog dialog;

  MixEditAlignSeekListener(MixEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
    // The float v only picks the sign. Both stored offsets come from the int i, and one of them is
    // always zero.
    dialog.alignOffset = v;
    // The sign of the offset selects which of the two tracks gets shifted.
    if (dialog.alignOffset > 0) {
      AudioParams.alignPositive = i;
      AudioParams.alignNegative = 0;
    } else {
      AudioParams.alignPositive = 0;
      // Negated so the stored offset is positive, e.g. i = -3 gives alignNegative 3. A v of 0 also
      // lands here.
      AudioParams.alignNegative = -1 * i;
    }
    dialog.tvAudioAlignValue.setText(i + "s");
    dialog.updateAlignTip();
  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

  }
}
