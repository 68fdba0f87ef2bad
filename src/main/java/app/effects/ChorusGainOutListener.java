package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;

public final class ChorusGainOutListener extends BubbleSeekBar.l_2 {
    public ChorusGainOutListener() {
    }

    /**
     * Writes progressFloat to AudioConfig.noiseMix, regardless of fromUser.
     */
    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioConfig.noiseMix = progressFloat;
    }
}
