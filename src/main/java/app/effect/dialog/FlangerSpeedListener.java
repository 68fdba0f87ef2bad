/*
 * Writes the float value of the flanger speed seek bar to AudioConfig.midiPitchShift on every
 * reported change, without checking fromUser.
 */
package app.effect.dialog;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class FlangerSpeedListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float f, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
        AudioConfig.midiPitchShift = f;
    }
}
