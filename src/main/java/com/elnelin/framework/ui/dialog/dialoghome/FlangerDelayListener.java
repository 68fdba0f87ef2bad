/*
 * Feeds the flanger delay bar into EffectParams, a static store shared with whatever reads the
 * flanger settings later; no audio is touched here.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the flanger delay in whole milliseconds to EffectParams.flangerDelay on every change.
 */
class FlangerDelayListener implements BubbleSeekBar.OnProgressChangedListener {

    final FlangerDialog dialog;

    FlangerDelayListener(FlangerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Takes progress, not progressFloat, so only an int is kept; fromUser is ignored, so values
     * set in code are stored too.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        EffectParams.flangerDelay = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
