/*
 * Stores the float value of PhaserDialog's skPhaserSpeed in AudioConfig.speedFactor on every
 * change, after passing the event to the adapter's own onProgressChanged.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

public final class PhaserSpeedListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        super.onProgressChanged(bubbleSeekBar, progress, progressFloat, b);
        AudioConfig.speedFactor = progressFloat;
    }
}
