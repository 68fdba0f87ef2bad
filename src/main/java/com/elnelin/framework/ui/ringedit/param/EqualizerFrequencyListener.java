/*
 * Copies the equalizer frequency bar's integer progress into the shared static
 * AppState.equalizerFrequency on each change; the release and final-progress callbacks are left
 * empty.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class EqualizerFrequencyListener implements BubbleSeekBar.OnProgressChangedListener{

    final EqualizerFragment fragment;

    EqualizerFrequencyListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // Whole-number progress i is stored; fractional positions reported in v are not kept.
        AppState.equalizerFrequency = i;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
