/*
 * Mirrors the second reverb seek bar into the shared static AppState.reverbSecond on every
 * progress change; the finally and action-up callbacks do nothing, so only live movement updates
 * the setting.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class ReverbSecondSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final ReverbFragment fragment;

    ReverbSecondSeekListener(ReverbFragment reverbFragment) {
        this.fragment = reverbFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AppState.reverbSecond = progress;
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }
}
