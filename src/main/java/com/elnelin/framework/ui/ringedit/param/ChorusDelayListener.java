/*
 * Mirrors the chorus delay seek bar into the shared static AppState.chorusDelay each time its
 * progress changes; the other two callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class ChorusDelayListener implements BubbleSeekBar.OnProgressChangedListener{

    final ChorusFragment fragment;

    ChorusDelayListener(ChorusFragment chorusFragment) {
        this.fragment = chorusFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // The integer progress i is stored rather than the float v, so this field only receives
        // whole-number steps.
        AppState.chorusDelay = i;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
