/*
 * Copies a BubbleSeekBar's float progress into the shared static AudioConfig.limiterGain on every
 * reported change, whatever fromUser says; BassFragment reads that field back when restoring its
 * bar.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class BassGainListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public BassGainListener() {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.limiterGain = progressFloat;
    }
}
