/*
 * Copies the bar's float progress into AudioConfig.compressRatio on each change; EchoFragment
 * attaches it to the echo gain-in bar and restores that bar from compressRatio.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class EchoGainInListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public EchoGainInListener() {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.compressRatio = progressFloat;
    }
}
