/*
 * Copies the phaser gain bar into the static AudioSettings store on each change; nothing is
 * applied to audio here.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the phaser gain-in to AudioSettings.phaserGain on every change.
 */
class PhaserGainListener implements BubbleSeekBar.OnProgressChangedListener {

    final PhaserDialog dialog;

    PhaserGainListener(PhaserDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Uses progressFloat rather than the int progress, so a gain like 0.6 stays 0.6; fromUser is
     * never read, so code-set values are stored too.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.phaserGain = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
