/*
 * Copies the fade-out bar's int progress into the static EffectParams store on every change; the
 * other two bar callbacks do nothing, since the value is already saved.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the fade-out bar's whole seconds to EffectParams.fadeOutTime.
 */
class FadeOutListener implements BubbleSeekBar.OnProgressChangedListener {

    final FadeDialog dialog;

    FadeOutListener(FadeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * fromUser is not checked, so a value set from code is stored just like a drag.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        EffectParams.fadeOutTime = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
