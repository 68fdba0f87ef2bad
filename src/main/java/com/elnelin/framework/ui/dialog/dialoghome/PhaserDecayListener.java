/*
 * Copies the phaser decay bar into the static AudioSettings store on every change; the release and
 * settle callbacks are left empty.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.AudioSettings;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the phaser decay to AudioSettings.phaserDecay on every change.
 */
class PhaserDecayListener implements BubbleSeekBar.OnProgressChangedListener {

    final PhaserDialog dialog;

    PhaserDecayListener(PhaserDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * progressFloat is stored, so a fraction such as 0.4 is kept rather than cut to an int;
     * fromUser is ignored.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioSettings.phaserDecay = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
