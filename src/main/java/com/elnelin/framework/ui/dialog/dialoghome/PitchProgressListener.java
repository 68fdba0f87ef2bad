/*
 * Copies the pitch bar's int progress into the static AudioSettings store on every change; the
 * release and settle callbacks are empty.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the pitch shift in whole cents to AudioSettings.pitchValue on every change.
 */
class PitchProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final PitchDialog dialog;

    PitchProgressListener(PitchDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * progressFloat and fromUser go unread, so the stored pitch is always an int and a value set
     * from code is written too.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.pitchValue = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
