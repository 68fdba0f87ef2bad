/*
 * Writes the pad volume bar's float value into EchoDialog and reports the four echo settings, pad
 * last, to the dialog's callback.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps the pad volume and reports all four echo values on every change.
 */
class EchoPadListener implements BubbleSeekBar.OnProgressChangedListener {

    final EchoDialog dialog;

    EchoPadListener(EchoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // progressFloat is kept, as for the two other volume bars; of the echo bars, only the
        // delay bar stores whole steps.
        dialog.padVolume = progressFloat;
        dialog.callback.onEchoChanged(dialog.inputVolume, dialog.outputVolume, dialog.delayValue, dialog.padVolume);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
