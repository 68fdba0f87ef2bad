/*
 * Writes the output volume bar's float value into EchoDialog's shared fields and passes all four
 * echo settings to the dialog's callback.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps the output volume and reports all four echo values on every change.
 */
class EchoOutputVolListener implements BubbleSeekBar.OnProgressChangedListener {

    final EchoDialog dialog;

    EchoOutputVolListener(EchoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        dialog.outputVolume = progressFloat;
        // Output volume is the second callback argument; the callback must be set before the bar
        // moves, because it is called without a check.
        dialog.callback.onEchoChanged(dialog.inputVolume, dialog.outputVolume, dialog.delayValue, dialog.padVolume);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
