/*
 * Copies the overdrive gain bar into the static AudioSettings store; as the field is shared, the
 * latest change from this bar replaces any earlier gain.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the overdrive gain to AudioSettings.overdriveGain on every change.
 */
class OverdriveGainProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final OverdriveDialog dialog;

    OverdriveGainProgressListener(OverdriveDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Stores progress as an int and ignores progressFloat and fromUser, so values set from code
     * are written as well.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.overdriveGain = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
