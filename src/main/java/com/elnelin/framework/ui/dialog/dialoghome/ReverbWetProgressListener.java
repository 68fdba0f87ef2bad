/*
 * Copies the wet gain bar into the static AudioSettings store on every change; the release and
 * settle callbacks are left empty.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the wet gain in whole dB to AudioSettings.reverbWet on every change.
 */
class ReverbWetProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final ReverbDialog dialog;

    ReverbWetProgressListener(ReverbDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only the int progress is stored, whatever fromUser says, so code-set values count as well as
     * drags.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.reverbWet = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
