/*
 * Seek-bar callback that stores the float progress, not the integer one, into the shared
 * AudioConfig.midiPitchShift on every change.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class FlangerSpeedListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
   @Override
   public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
      Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
      AudioConfig.midiPitchShift = v;
   }
}
