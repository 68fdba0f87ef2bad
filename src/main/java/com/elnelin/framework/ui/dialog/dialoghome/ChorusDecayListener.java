/*
 * Copies the chorus decay bar's position into the static EffectParams store on every change, so
 * the value is set before the dialog closes.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the chorus decay to EffectParams.chorusDecay on every change.
 */
class ChorusDecayListener implements BubbleSeekBar.OnProgressChangedListener {

    final ChorusDialog dialog;

    ChorusDecayListener(ChorusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // progressFloat keeps fractional decay steps that the int progress would drop; fromUser is
        // ignored, so any reported change writes.
        EffectParams.chorusDecay = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
