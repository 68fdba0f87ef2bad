/*
 * Keeps AudioSettings.padLength equal to the length bar's latest int progress; the release and
 * settle callbacks are empty as the value is saved on every change.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the silence length in whole seconds to AudioSettings.padLength on every change.
 */
class PadLengthProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final PadDialog dialog;

    PadLengthProgressListener(PadDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * fromUser is not read, so a length set from code is stored too; progressFloat goes unused.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.padLength = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
