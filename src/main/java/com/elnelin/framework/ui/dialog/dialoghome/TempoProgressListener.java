/*
 * Feeds the tempo bar into the static AudioSettings store, holding only the last reading for later
 * readers; the other two callbacks do nothing.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the tempo factor to AudioSettings.tempoValue on every change.
 */
class TempoProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final TempoDialog dialog;

    TempoProgressListener(TempoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * progressFloat is stored so a factor such as 1.25 keeps its fraction; fromUser is ignored, so
     * code-set values are written too.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.tempoValue = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
