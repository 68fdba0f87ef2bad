/*
 * Stores the bar's integer progress into AudioConfig.clipLength on each change and drops the float
 * value; DelayFragment attaches it and restores its bar from clipLength.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class DelayListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public DelayListener() {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.clipLength = progress;
    }
}
