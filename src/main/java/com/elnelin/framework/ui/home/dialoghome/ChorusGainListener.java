/*
 * Feeds the gain bar into ChorusDialog's shared fields and reports the whole chorus state to the
 * dialog's callback.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps the input gain and reports all chorus values on every change.
 */
class ChorusGainListener implements BubbleSeekBar.OnProgressChangedListener {

    final ChorusDialog dialog;

    ChorusGainListener(ChorusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        dialog.gainValue = progressFloat;
        // The other five values are whatever the other chorus listeners last stored in the dialog,
        // so each report carries the complete current setting; the callback is called without a
        // null check.
        dialog.callback.onChorusChanged(dialog.gainValue, dialog.delayValue, dialog.decayValue, dialog.speedValue, dialog.depthValue, dialog.mode);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
