/*
 * Feeds the flanger speed bar into the static EffectParams store on every change; the release and
 * settle callbacks do nothing.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the flanger speed in hertz to EffectParams.flangerSpeed on every change.
 */
class FlangerSpeedListener implements BubbleSeekBar.OnProgressChangedListener {

    final FlangerDialog dialog;

    FlangerSpeedListener(FlangerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Unlike the other flanger bars this stores progressFloat, so a fractional speed such as 0.5
     * is kept instead of an int; fromUser is ignored.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        EffectParams.flangerSpeed = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
