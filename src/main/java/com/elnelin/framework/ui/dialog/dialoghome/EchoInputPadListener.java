/*
 * Copies the echo decay bar's position into the static EffectParams store on every change, so the
 * value is set before the dialog closes.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the echo decay to EffectParams.echoInputPad on every change.
 */
class EchoInputPadListener implements BubbleSeekBar.OnProgressChangedListener {

    final EchoDialog dialog;

    EchoInputPadListener(EchoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // progressFloat keeps fractional decay steps that the int progress would drop; fromUser is
        // ignored, so any reported change writes.
        EffectParams.echoInputPad = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
