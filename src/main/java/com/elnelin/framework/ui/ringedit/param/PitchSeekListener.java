/*
 * Copies the pitch seek bar's position into the shared static AppState.pitchValue on every
 * progress change, so later readers of AppState see the latest slider value; the other two
 * callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class PitchSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final PitchFragment fragment;

    PitchSeekListener(PitchFragment pitchFragment) {
        this.fragment = pitchFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AppState.pitchValue = progressFloat;
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }
}
