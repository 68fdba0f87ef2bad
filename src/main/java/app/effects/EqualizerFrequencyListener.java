/*
 * Stores the bar's integer progress into AudioConfig.sampleWindow on each change and drops the
 * float value; EqualizerFragment binds it to the frequency bar.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class EqualizerFrequencyListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public EqualizerFrequencyListener() {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.sampleWindow = progress;
    }
}
