/*
 * Converts the speed bar's integer step to hertz, shows it in the dialog's unit label, and reports
 * the full chorus state to the callback.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * The speed bar works in hundredths of a hertz: 25 is 0.25 Hz, shown in the unit label.
 */
class ChorusSpeedListener implements BubbleSeekBar.OnProgressChangedListener {

    final ChorusDialog dialog;

    ChorusSpeedListener(ChorusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Divides the integer step by 100f and ignores progressFloat: progress 150 gives 1.5f, and
        // the label then reads "1.5Hz" because float concatenation drops trailing zeros.
        dialog.speedValue = progress / 100f;
        dialog.tvChorusSpeedValueUnit.setText(dialog.speedValue + "Hz");
        dialog.callback.onChorusChanged(dialog.gainValue, dialog.delayValue, dialog.decayValue, dialog.speedValue, dialog.depthValue, dialog.mode);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
