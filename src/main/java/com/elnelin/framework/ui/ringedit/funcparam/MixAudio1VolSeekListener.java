/*
 * Copies a BubbleSeekBar's float progress into AppState.mixAudio1Volume and shows it on
 * MixFragment's tvAudio1VolValue label; the release callbacks are empty.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class MixAudio1VolSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final MixFragment fragment;

    MixAudio1VolSeekListener(MixFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The shared field is set before the text is built from it, so the label shows what AppState
     * holds, e.g. 0.8 appears as "0.8".
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.mixAudio1Volume = v;
        fragment.tvAudio1VolValue.setText("" + AppState.mixAudio1Volume);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
