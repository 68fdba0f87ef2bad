/*
 * Keeps AppState.equalizerGain equal to the equalizer gain bar's float progress, updating it on
 * every change; nothing happens on finger release.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class EqualizerGainListener implements BubbleSeekBar.OnProgressChangedListener{

    final EqualizerFragment fragment;

    EqualizerGainListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // Unlike band and frequency, gain takes the float v, so fractional bar positions are kept.
        AppState.equalizerGain = v;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
