/*
 * Writes the slider's float progress to AudioConfig.smoothing on each change. ChorusDialog reads
 * that field back into its decay slider.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ChorusDecayListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
        AudioConfig.smoothing = progressFloat;
    }
}
