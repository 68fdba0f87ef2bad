/*
 * Copies a tremolo seek bar's position into the shared static AppState.tremoloValue on every
 * progress change, separate from the int tremoloIntValue that another listener writes; the other
 * two callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class TremoloSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final TremoloFragment fragment;

    TremoloSeekListener(TremoloFragment tremoloFragment) {
        this.fragment = tremoloFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AppState.tremoloValue = progressFloat;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
