/*
 * Copies a BubbleSeekBar's float progress into AppState.mixAudio2Volume and shows it on
 * MixFragment's tvAudio2VolValue label; the release callbacks are empty.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class MixAudio2VolSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final MixFragment fragment;

    MixAudio2VolSeekListener(MixFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same order as the first track's listener: the field is written first and the label reads it
     * back, e.g. 1.2 shows as "1.2".
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.mixAudio2Volume = v;
        fragment.tvAudio2VolValue.setText("" + AppState.mixAudio2Volume);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
