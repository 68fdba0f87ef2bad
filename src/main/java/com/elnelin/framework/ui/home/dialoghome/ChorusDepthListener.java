/*
 * Updates the dialog's depthValue from the bar's int progress, then re-sends all six chorus values
 * through callback.onChorusChanged on every change.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps the depth in whole milliseconds and reports all chorus values on every change.
 */
class ChorusDepthListener implements BubbleSeekBar.OnProgressChangedListener {

    final ChorusDialog dialog;

    ChorusDepthListener(ChorusDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * fromUser is not checked, so a depth set from code also triggers the callback; the fraction
     * in progressFloat is not kept.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        dialog.depthValue = progress;
        dialog.callback.onChorusChanged(dialog.gainValue, dialog.delayValue, dialog.decayValue, dialog.speedValue, dialog.depthValue, dialog.mode);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
