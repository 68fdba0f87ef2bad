/*
 * Stores the slider's float progress in AudioConfig.crossfadeRatio on each change.
 * ChorusDialog.loadSettings reads it back into the speed slider.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ChorusSpeedListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
        AudioConfig.crossfadeRatio = progressFloat;
    }
}
