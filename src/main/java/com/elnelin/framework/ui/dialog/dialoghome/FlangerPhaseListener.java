/*
 * Keeps EffectParams.flangerPhase equal to the phase bar's latest int progress; the field is
 * static, so the last write wins for every reader.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the flanger phase in whole percent to EffectParams.flangerPhase on every change.
 */
class FlangerPhaseListener implements BubbleSeekBar.OnProgressChangedListener {

    final FlangerDialog dialog;

    FlangerPhaseListener(FlangerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only progress is used, so the stored phase is always an int; both user and code changes are
     * written.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        EffectParams.flangerPhase = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
