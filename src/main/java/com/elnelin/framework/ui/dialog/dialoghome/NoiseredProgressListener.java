/*
 * Keeps AudioSettings.noiseReductionLevel and the dialog's value label in step with the
 * noise-reduction bar; only onProgressChanged does work.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the noise-reduction amount to AudioSettings.noiseReductionLevel and shows it.
 */
class NoiseredProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final NoiseredDialog dialog;

    NoiseredProgressListener(NoiseredDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.noiseReductionLevel = progressFloat;
        // Text is built from the field just written, so label and stored level always match;
        // tvNoiseredValue must be bound before the bar first reports.
        dialog.tvNoiseredValue.setText(AudioSettings.noiseReductionLevel + "");
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
