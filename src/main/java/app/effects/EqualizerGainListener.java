/*
 * Stores the bar's integer progress into AudioConfig.minDuration on each change and drops the
 * float value; EqualizerFragment binds it to the equalizer gain bar.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class EqualizerGainListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public EqualizerGainListener() {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.minDuration = progress;
    }
}
