/*
 * Feeds the flanger depth bar into the static EffectParams store; the release and settle callbacks
 * stay empty because each change is already saved.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the flanger depth in whole milliseconds to EffectParams.flangerDepth on every change.
 */
class FlangerDepthListener implements BubbleSeekBar.OnProgressChangedListener {

    final FlangerDialog dialog;

    FlangerDepthListener(FlangerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The int progress is stored and progressFloat is ignored; a drag and a programmatic change
     * are treated the same, as fromUser is never read.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        EffectParams.flangerDepth = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
