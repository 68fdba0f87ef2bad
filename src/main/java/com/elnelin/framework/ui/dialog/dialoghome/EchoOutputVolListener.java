/*
 * Copies the echo gain-out bar's position into the static EffectParams store on every change, so
 * the value is set before the dialog closes.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the echo gain-out to EffectParams.echoOutputVol on every change.
 */
class EchoOutputVolListener implements BubbleSeekBar.OnProgressChangedListener {

    final EchoDialog dialog;

    EchoOutputVolListener(EchoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // progressFloat keeps fractional gain steps that the int progress would drop; fromUser is
        // ignored, so any reported change writes.
        EffectParams.echoOutputVol = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
