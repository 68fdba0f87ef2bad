/*
 * Copies the width bar's int progress into the static EffectParams store each time the bar reports
 * a change; nothing is applied to sound here.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the flanger width in whole percent to EffectParams.flangerWidth on every change.
 */
class FlangerWidthListener implements BubbleSeekBar.OnProgressChangedListener {

    final FlangerDialog dialog;

    FlangerWidthListener(FlangerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * progressFloat and fromUser go unused, so programmatic and dragged values are stored alike,
     * always as an int.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        EffectParams.flangerWidth = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
