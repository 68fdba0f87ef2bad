package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the float argument to AppState.chorusFeedback; the int and the other two callbacks are
 * ignored.
 */
class ChorusFeedbackListener implements BubbleSeekBar.b_2{

    final ChorusFragment fragment;

    ChorusFeedbackListener(ChorusFragment chorusFragment) {
        this.fragment = chorusFragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.chorusFeedback = v;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
