/*
 * Copies the regeneration bar's value into the static EffectParams store on each change; nothing
 * else reacts here, and the release callbacks are left empty.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.config.EffectParams;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the flanger regeneration in whole percent to EffectParams.flangerRegen on every change.
 */
class FlangerRegenListener implements BubbleSeekBar.OnProgressChangedListener {

    final FlangerDialog dialog;

    FlangerRegenListener(FlangerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Stores the int progress whatever fromUser says, so setting the bar from code also overwrites
     * the saved regeneration.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        EffectParams.flangerRegen = progress;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
