package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * 调整合唱输入增益
 */
public final class ChorusGainInListener extends BubbleSeekBar.l_2 {
    /**
     * Writes the float progress to AudioConfig.noiseReduction, which ChorusDialog.loadSettings
     * reads back into the gain-in bar.
     */
    @Override
    public void a(BubbleSeekBar seekBar, int progress, float progressFloat, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
        AudioConfig.noiseReduction = progressFloat;
    }
}
