/*
 * Records the equalizer band bar's integer progress in the shared static AppState.equalizerBand
 * whenever it changes; release and final callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class EqualizerBandListener implements BubbleSeekBar.OnProgressChangedListener{

    final EqualizerFragment fragment;

    EqualizerBandListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }


    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // The integer progress i is used, so the band setting is always a whole number, never the
        // fractional float v.
        AppState.equalizerBand = i;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
