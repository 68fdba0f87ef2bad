/*
 * Keeps AudioSettings.reverbValue equal to the reverberance bar's latest reading; only
 * onProgressChanged does work, the other callbacks are empty.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the reverberance in whole percent to AudioSettings.reverbValue on every change.
 */
class ReverbProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final ReverbDialog dialog;

    ReverbProgressListener(ReverbDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The int progress is stored, not progressFloat, and fromUser is ignored, so a programmatic
     * change overwrites the field just as a drag does.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.reverbValue = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
