/*
 * Writes the integer progress of OverdriveDialog's skOverdriveGain into AudioConfig.frameSize on
 * every change; OverdriveDialog.loadSettings restores the bar from that field.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

public final class OverdriveGainListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float v, boolean b) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.frameSize = progress;
    }
}
