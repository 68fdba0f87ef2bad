package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the int argument, not the float, to AppState.chorusDelay; the other two callbacks do
 * nothing.
 */
class ChorusDelayListener implements BubbleSeekBar.b_2{

    final ChorusFragment fragment;

    ChorusDelayListener(ChorusFragment chorusFragment) {
        this.fragment = chorusFragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.chorusDelay = i;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
