/*
 * Stores the float value of TrebleDialog's skTreble in AudioConfig.limiterThreshold on every
 * change; unlike the phaser listeners, it does not call the adapter's method first.
 */
package app.effect.dialog;

import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

public final class TrebleListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.limiterThreshold = progressFloat;
    }
}
