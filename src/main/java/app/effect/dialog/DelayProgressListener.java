/*
 * Copies the slider's integer progress into AudioConfig.clipLength on every change, ignoring the
 * float value, so DelayDialog.loadSettings can restore it.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * 调整延迟
 */
public final class DelayProgressListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "bubbleSeekBar");
        AudioConfig.clipLength = progress;
    }
}
