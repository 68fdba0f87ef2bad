/*
 * Copies the chorus depth bar's integer position into the static EffectParams store on every
 * change, so the value is set before the dialog closes.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the chorus depth in whole milliseconds to EffectParams.chorusDepth on every change.
 */
class ChorusDepthListener implements BubbleSeekBar.OnProgressChangedListener {

    final ChorusDialog dialog;

    ChorusDepthListener(ChorusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The int progress is used, so a bar with fractional steps still yields whole
        // milliseconds; fromUser is ignored, so any reported change writes.
        EffectParams.chorusDepth = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
