package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Stores the second reverb bar's value in AppState. Only the four-argument a writes state.
 */
class ReverbSecondSeekListener implements BubbleSeekBar.b_2 {
    final ReverbFragment fragment;

    ReverbSecondSeekListener(ReverbFragment reverbFragment) {
        this.fragment = reverbFragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The int progress is stored and the float value is dropped.
        AppState.reverbSecond = progress;
    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }
}
