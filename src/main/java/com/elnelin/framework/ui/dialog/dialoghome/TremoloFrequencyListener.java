/*
 * Feeds the tremolo speed bar into the static AudioSettings store on every change; the release and
 * settle callbacks are empty.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the tremolo speed in hertz to AudioSettings.tremoloFrequency on every change.
 */
class TremoloFrequencyListener implements BubbleSeekBar.OnProgressChangedListener {

    final TremoloDialog dialog;

    TremoloFrequencyListener(TremoloDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Stores progressFloat, so a rate such as 2.5 keeps its half; fromUser is ignored, so a value
     * set from code lands in the field as a drag would.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.tremoloFrequency = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
