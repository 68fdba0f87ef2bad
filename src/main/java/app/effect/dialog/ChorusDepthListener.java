/*
 * Writes the slider's integer progress to AudioConfig.channelCount on each change. ChorusDialog
 * loads that field back into its depth slider.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ChorusDepthListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
        AudioConfig.channelCount = progress;
    }
}
