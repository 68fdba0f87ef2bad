/*
 * One of the chorus bars: it writes its value into the dialog's shared field, then reports all six
 * chorus values together, so the receiver gets a full set.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps the decay and reports all chorus values on every change.
 */
class ChorusDecayListener implements BubbleSeekBar.OnProgressChangedListener {

    final ChorusDialog dialog;

    ChorusDecayListener(ChorusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Set before the callback so the call carries the new decay; gain, delay, speed, depth and
        // mode go out as last stored.
        dialog.decayValue = progressFloat;
        dialog.callback.onChorusChanged(dialog.gainValue, dialog.delayValue, dialog.decayValue, dialog.speedValue, dialog.depthValue, dialog.mode);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
