/*
 * Stores the integer progress of the flanger depth seek bar in AudioConfig.outputChannels on every
 * change; the float value and fromUser are ignored.
 */
package app.effect.dialog;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class FlangerDepthListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float f, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.outputChannels = i;
    }
}
