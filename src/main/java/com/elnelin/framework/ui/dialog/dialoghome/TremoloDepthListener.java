/*
 * Keeps AudioSettings.tremoloDepth equal to the depth bar's latest int progress; the callbacks
 * after release stay empty as each change is already saved.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the tremolo depth in whole percent to AudioSettings.tremoloDepth on every change.
 */
class TremoloDepthListener implements BubbleSeekBar.OnProgressChangedListener {

    final TremoloDialog dialog;

    TremoloDepthListener(TremoloDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only progress is stored, so any fraction is dropped, and fromUser is not read, so values set
     * from code are written too.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.tremoloDepth = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
