/*
 * Stores the tremolo depth bar's integer step in TremoloDialog and reports it, with the last
 * stored frequency, to the dialog's listener.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Keeps the tremolo depth in whole percent and reports it with the frequency on every change.
 */
class DepthProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final TremoloDialog dialog;

    DepthProgressListener(TremoloDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The integer step is stored, not progressFloat, while the frequency bar keeps its float
        // value.
        dialog.depth = progress;
        dialog.listener.onValuesChanged(dialog.frequency, dialog.depth);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
