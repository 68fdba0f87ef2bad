/*
 * Feeds the phaser delay bar into AudioSettings, a static store that holds only the latest value
 * for later readers; only onProgressChanged does work.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the phaser delay in milliseconds to AudioSettings.phaserDelay on every change.
 */
class PhaserDelayListener implements BubbleSeekBar.OnProgressChangedListener {

    final PhaserDialog dialog;

    PhaserDelayListener(PhaserDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Keeps the float reading, so fractional milliseconds are not lost, and stores it whether the
     * change came from a drag or from code.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.phaserDelay = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
