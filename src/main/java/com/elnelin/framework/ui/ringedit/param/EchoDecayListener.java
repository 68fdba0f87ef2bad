package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the float argument to AppState.echoDecay; the int and the other two callbacks are
 * ignored.
 */
class EchoDecayListener implements BubbleSeekBar.b_2{

    final EchoFragment fragment;

    EchoDecayListener(EchoFragment echoFragment) {
        this.fragment = echoFragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.echoDecay = v;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
