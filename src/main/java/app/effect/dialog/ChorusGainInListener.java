/*
 * Stores the slider's float progress in AudioConfig.noiseReduction on each change.
 * ChorusDialog.loadSettings restores the input-gain slider from that field.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * 调整合唱输入增益
 */
public final class ChorusGainInListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
        AudioConfig.noiseReduction = progressFloat;
    }
}
