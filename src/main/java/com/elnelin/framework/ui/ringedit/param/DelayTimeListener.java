package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the int argument, not the float, to AppState.delayTime; the other two callbacks do
 * nothing.
 */
class DelayTimeListener implements BubbleSeekBar.b_2{

    final DelayFragment fragment;

    DelayTimeListener(DelayFragment delayFragment) {
        this.fragment = delayFragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.delayTime = i;
    }
    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
