/*
 * Copies the overdrive colour bar into the static AudioSettings store on each change, where later
 * readers of the overdrive settings pick it up; the other callbacks are empty.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the overdrive colour to AudioSettings.overdriveColour on every change.
 */
class OverdriveColourProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final OverdriveDialog dialog;

    OverdriveColourProgressListener(OverdriveDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The int progress is kept, not progressFloat, and fromUser is ignored, so values set from
     * code count too.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.overdriveColour = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
