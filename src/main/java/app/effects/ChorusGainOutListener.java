/*
 * Copies the bar's float progress into AudioConfig.noiseMix on each change; the bar argument and
 * fromUser are not read.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;

public final class ChorusGainOutListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public ChorusGainOutListener() {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioConfig.noiseMix = progressFloat;
    }
}
