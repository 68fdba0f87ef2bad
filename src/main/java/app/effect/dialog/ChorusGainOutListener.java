/*
 * Stores the float progress in AudioConfig.noiseMix, which ChorusDialog reads back into its
 * output-gain slider.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;

public final class ChorusGainOutListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean z) {
        AudioConfig.noiseMix = progressFloat;
    }
}
