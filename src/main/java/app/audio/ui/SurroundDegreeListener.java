/*
 * Converts the surround-degree seek bar's integer progress into AudioConfig.defaultVolume in
 * tenths: progress 3 stores 0.3F. SurroundFragment installs it on skSurroundDegree.
 */
package app.audio.ui;

import app.config.AudioConfig;

import com.xw.repo.BubbleSeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SurroundDegreeListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.defaultVolume = progress / 10.0F;
    }
}
