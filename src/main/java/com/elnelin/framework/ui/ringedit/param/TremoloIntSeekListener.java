/*
 * Mirrors one of TremoloFragment's seek bars into the shared static AppState.tremoloIntValue on
 * every progress change, alongside a separate listener that fills the float tremoloValue; the
 * finally and action-up callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class TremoloIntSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final TremoloFragment fragment;

    TremoloIntSeekListener(TremoloFragment tremoloFragment) {
        this.fragment = tremoloFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AppState.tremoloIntValue = progress;
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }
}
