package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the int argument, not the float, to AppState.chorusVoices; the other two callbacks do
 * nothing.
 */
class ChorusVoicesListener implements BubbleSeekBar.b_2{

    final ChorusFragment fragment;

    ChorusVoicesListener(ChorusFragment chorusFragment) {
        this.fragment = chorusFragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.chorusVoices = i;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
