/*
 * Writes the tremolo frequency bar's float value into TremoloDialog and reports it, with the last
 * stored depth, to the dialog's listener.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps the tremolo frequency and reports it with the depth on every change.
 */
class FrequencyProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final TremoloDialog dialog;

    FrequencyProgressListener(TremoloDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The float value is kept, so the frequency can be fractional while the depth is stored
        // from the integer step.
        dialog.frequency = progressFloat;
        dialog.listener.onValuesChanged(dialog.frequency, dialog.depth);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
