/*
 * Copies the echo delay bar's integer position into the static EffectParams store on every change,
 * so the value is set before the dialog closes.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the echo delay in whole milliseconds to EffectParams.echoDelay on every change.
 */
class EchoDelayListener implements BubbleSeekBar.OnProgressChangedListener {

    final EchoDialog dialog;

    EchoDelayListener(EchoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The int progress is used, so fractional bar steps still yield whole milliseconds;
        // fromUser is ignored, so any reported change writes.
        EffectParams.echoDelay = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
