/*
 * Copies the volume bar into the static AudioSettings store; because the field is shared, the last
 * change replaces any earlier value for every reader.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the volume factor to AudioSettings.volume on every change.
 */
class VolumeProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final VolAdjustDialog dialog;

    VolumeProgressListener(VolAdjustDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The float reading is kept so a factor such as 0.75 is not cut to an int; fromUser goes
     * unread.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.volume = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
