/*
 * Copies the seek bar's float progress into the shared static AppState.bassValue on every progress
 * change, so code elsewhere reads the current bass setting from AppState rather than from the bar.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class BassSeekListener implements BubbleSeekBar.OnProgressChangedListener {

    final BassFragment fragment;

    BassSeekListener(BassFragment bassFragment) {
        this.fragment = bassFragment;
    }


    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // The boolean argument is ignored, so both touch-driven and programmatic changes overwrite
        // the stored value.
        AppState.bassValue = v;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
