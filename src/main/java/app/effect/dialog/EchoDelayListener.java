/*
 * Stores the integer progress of the echo delay seek bar in AudioConfig.qualityBitrate on every
 * change; the float value and fromUser are ignored.
 */
package app.effect.dialog;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class EchoDelayListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float f, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.qualityBitrate = i;
    }
}
