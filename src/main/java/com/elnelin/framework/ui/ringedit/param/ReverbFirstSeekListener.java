/*
 * Mirrors the first reverb seek bar into the shared static AppState.reverbFirst on every progress
 * change; the finally and action-up callbacks do nothing, so only live movement updates the
 * setting.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class ReverbFirstSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final ReverbFragment fragment;

    ReverbFirstSeekListener(ReverbFragment reverbFragment) {
        this.fragment = reverbFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AppState.reverbFirst = progress;
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }
}
