/*
 * Stores the bar's integer progress into AudioConfig.channelCount on each change and ignores both
 * the float value and fromUser; ChorusFragment binds it to the chorus depth bar.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class ChorusDepthListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public ChorusDepthListener() {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.channelCount = progress;
    }
}
