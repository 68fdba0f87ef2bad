package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the int argument, not the float, to AppState.equalizerFrequency; the other two callbacks
 * do nothing.
 */
class EqualizerFrequencyListener implements BubbleSeekBar.b_2{

    final EqualizerFragment fragment;

    EqualizerFrequencyListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.equalizerFrequency = i;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
