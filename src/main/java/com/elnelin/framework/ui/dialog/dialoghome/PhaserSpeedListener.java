/*
 * Keeps AudioSettings.phaserSpeed in step with the speed bar; the two callbacks after the drag
 * ends are empty, since every change is already saved.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the phaser speed in hertz to AudioSettings.phaserSpeed on every change.
 */
class PhaserSpeedListener implements BubbleSeekBar.OnProgressChangedListener {

    final PhaserDialog dialog;

    PhaserSpeedListener(PhaserDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The float reading is kept so a speed such as 0.5 survives; drags and programmatic changes
     * are stored alike.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.phaserSpeed = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
