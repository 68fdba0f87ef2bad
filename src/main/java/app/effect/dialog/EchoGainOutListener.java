/*
 * Writes the float value of the output gain seek bar to AudioConfig.compressThreshold on every
 * reported change, without checking fromUser.
 */
package app.effect.dialog;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class EchoGainOutListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float f, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.compressThreshold = f;
    }
}
