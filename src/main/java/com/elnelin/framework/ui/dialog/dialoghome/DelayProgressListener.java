/*
 * Copies the delay bar's integer position into the static EffectParams store on every change, so
 * the value is set before the dialog closes.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the delay in whole seconds to EffectParams.delayValue on every change.
 */
class DelayProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    final DelayDialog dialog;

    DelayProgressListener(DelayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The int progress is used, so a bar with fractional steps still yields whole seconds;
        // fromUser is ignored, so any reported change writes.
        EffectParams.delayValue = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
