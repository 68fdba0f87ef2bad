/*
 * Copies the slider's float progress into the shared AudioConfig.limiterGain on each change, so
 * the value takes effect without any confirm step.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * 更改低音值
 */
public final class BassListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
        AudioConfig.limiterGain = progressFloat;
    }
}
