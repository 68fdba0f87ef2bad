/*
 * Copies the surround-time seek bar's integer progress unchanged into
 * AudioConfig.defaultBitsPerSample; SurroundFragment installs it on skSurroundTime.
 */
package app.audio.ui;

import app.config.AudioConfig;

import com.xw.repo.BubbleSeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SurroundTimeListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.defaultBitsPerSample = progress;
    }
}
