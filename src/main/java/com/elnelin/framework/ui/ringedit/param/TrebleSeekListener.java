/*
 * Copies the treble seek bar's position into the shared static AppState.trebleValue on every
 * progress change, so later readers of AppState see the latest slider value; the other two
 * callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class TrebleSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final TrebleFragment fragment;

    TrebleSeekListener(TrebleFragment trebleFragment) {
        this.fragment = trebleFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AppState.trebleValue = progressFloat;
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }
}
