/*
 * Copies every seek bar progress change into AudioConfig.recordFrameSize, whether the change came
 * from the user or from code.
 */
package app.ui.dialog;

import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

public final class CompressRatioListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioConfig.recordFrameSize = progress;
    }
}
