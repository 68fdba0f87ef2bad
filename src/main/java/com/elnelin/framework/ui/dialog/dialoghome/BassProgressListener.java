/*
 * Copies the bass bar's position into the static EffectParams store as the user drags, so the
 * value is there before the dialog closes.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the bass bar's gain to EffectParams.bassValue on every change.
 */
class BassProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final BassDialog dialog;

    BassProgressListener(BassDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // progressFloat keeps the bar's fractional steps; the int progress would drop them.
        // fromUser is ignored, so any reported change writes.
        EffectParams.bassValue = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
