/*
 * Seek-bar listener that copies the fade-in bar's integer value into the static EffectParams store
 * on every change, with no other effect on the dialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the fade-in bar's whole seconds to EffectParams.fadeInTime.
 */
class FadeinChangeListener implements BubbleSeekBar.OnProgressChangedListener {

    final FadeDialog dialog;

    FadeinChangeListener(FadeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Takes the int progress, so a bar with fractional steps still stores whole seconds;
        // fromUser is ignored, so any reported change writes, not just a drag.
        EffectParams.fadeInTime = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
