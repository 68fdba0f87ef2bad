/*
 * Copies the treble bar into the static AudioSettings store each time it changes; nothing else
 * reacts here and the release callbacks are empty.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the treble gain to AudioSettings.trebleValue on every change.
 */
class TrebleProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final TrebleDialog dialog;

    TrebleProgressListener(TrebleDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The float reading is used rather than the int progress, so fractional gains survive; drags
     * and programmatic changes are stored alike.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.trebleValue = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
