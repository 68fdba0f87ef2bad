/*
 * Seek-bar callback that writes each new integer progress straight into the shared
 * AudioConfig.frameSize; the float progress and user flag go unused.
 */
package app.effects;

import app.config.AudioConfig;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

public final class OverdriveGainListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
   @Override
   public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
      Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
      AudioConfig.frameSize = i;
   }
}
