/*
 * Feeds the reverb pre-delay bar into the static AudioSettings store, where the latest value
 * replaces the last; no audio work happens here.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the pre-delay in whole milliseconds to AudioSettings.reverbDelay on every change.
 */
class ReverbDelayProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final ReverbDialog dialog;

    ReverbDelayProgressListener(ReverbDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Stores the int progress regardless of fromUser, so values set from code count as well; any
     * fraction in progressFloat is not kept.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.reverbDelay = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
