/*
 * Turns the chorus speed bar's integer position into hertz, stores it in the static EffectParams
 * and echoes it in the dialog's unit label on every change.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * The speed bar works in hundredths of a hertz (50 is 0.5 Hz): writes the speed to EffectParams.chorusSpeed and shows it in the unit label.
 */
class ChorusSpeedListener implements BubbleSeekBar.OnProgressChangedListener {

    final ChorusDialog dialog;

    ChorusSpeedListener(ChorusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Dividing by 100f, a float, turns 50 into 0.5; dividing by the int 100 would give 0.
        EffectParams.chorusSpeed = progress / 100f;
        // The label shows Float's own text form, so a position of 100 shows as 1.0Hz and 5 as
        // 0.05Hz.
        dialog.tvChorusSpeedValueUnit.setText(EffectParams.chorusSpeed + "Hz");
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
