/*
 * Passes the second volume bar's value straight to VolumeDialog's listener, and keeps no copy of
 * it in the dialog.
 */
package com.elnelin.framework.ui.home.dialoghome;

import com.xw.repo.BubbleSeekBar;

/**
 * Reports the second song's volume bar to the dialog's listener on every change.
 */
class VoiceTwoProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final VolumeDialog dialog;

    VoiceTwoProgressListener(VolumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The integer step and the float value both go out, and the listener picks one; it must be
        // set before the bar moves, since it is called unchecked.
        dialog.listener.onVoice2Changed(progress, progressFloat);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
