package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the int argument, not the float, to AppState.equalizerBand; the other two callbacks do
 * nothing.
 */
class EqualizerBandListener implements BubbleSeekBar.b_2{

    final EqualizerFragment fragment;

    EqualizerBandListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }


    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.equalizerBand = i;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
